/*
 * Routes a click on one grid cell to the adapter's item listener, passing the cell's item index
 * and that item's id, or does nothing without a listener.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class ItemClickDelegate implements View.OnClickListener {
	private final int position;
	final PoetryAdapter adapter;

	ItemClickDelegate(PoetryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(this.adapter.itemClickListener != null)
			this.adapter.itemClickListener.onItemClick(null, v, position,
				adapter.getItemId(position));
	}
}
