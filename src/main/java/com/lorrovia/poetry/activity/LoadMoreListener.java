/*
 * Callback implemented by activities to load the next page from a position.
 */
package com.lorrovia.poetry.activity;

public interface LoadMoreListener {
	/**
     * 下拉更多
     */
	public void onLoadMore(int pos);

}
