/*
 * Holds the row views of one record item so getView can reuse a row without looking them up again.
 */
package com.lorrovia.poetry.activity;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
	TextView titleView;
	TextView dateView;
	TextView sizeView;
	ImageView deleteView;
	final RecordListAdapter adapter;

	RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
}
