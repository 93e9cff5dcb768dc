/*
 * Asks before a recording is deleted. A click opens a confirm dialog whose positive button passes
 * the same list position on to DeleteConfirmListener, and cancel just closes the dialog.
 */
package com.lorrovia.poetry.activity;

import android.app.AlertDialog;
import android.view.View;

import com.lorrovia.poetry.R;

class DeleteClickListener implements View.OnClickListener {
	final RecordListAdapter adapter;
	private final int position;

	DeleteClickListener(RecordListAdapter adapter, int position) {
		this.adapter = adapter;
		// The position is fixed when getView binds the row, so it indexes the adapter's files
		// array as it was at that time.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
		builder.setMessage(R.string.dele_file);
		builder.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this,
				this.position));
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}
}
