package com.lorrovia.poetry.activity;

import android.view.View;

/**
 * Forwards a click on an item view to the adapter's item click listener.
 */
class ItemViewClickListener implements View.OnClickListener {
    /**
     * Shared by all rows; the listener is read when the click happens, so a listener set later
     * still applies.
     */
    final PoetryAdapter adapter;
	private final int position;

	ItemViewClickListener(final PoetryAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		if (adapter.itemClickListener != null) {
			// The parent passed on is null, so receivers must not rely on the AdapterView
			// argument.
			adapter.itemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
		}
	}
}
