package com.lorrovia.poetry.activity;

import android.view.View;

/**
 * Forwards a click on an item row to the adapter's item click listener.
 */
class ItemRowClickListener implements View.OnClickListener {
    /**
     * Reads the adapter's listener at click time, so a listener set after binding is still used.
     */
    final PoetryAdapter adapter;
	private final int position;

	ItemRowClickListener(final PoetryAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		if (adapter.itemClickListener != null) {
			// The parent view is passed as null.
			adapter.itemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
		}
	}
}
