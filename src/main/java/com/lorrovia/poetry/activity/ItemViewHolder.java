/*
 * Groups one row's three images, three texts and three layouts with the adapter that owns the row.
 */
package com.lorrovia.poetry.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the view state for a row.
 */
class ItemViewHolder {
    final PoetryAdapter adapter;
	ImageView image1, image2, image3;
	TextView text1, text2, text3;
	LinearLayout line1, line2, line3;

	ItemViewHolder(final PoetryAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
