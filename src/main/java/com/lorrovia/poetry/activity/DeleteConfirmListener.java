/*
 * Carries out a confirmed delete by removing the file from disk and then dropping it from the
 * adapter.
 */
package com.lorrovia.poetry.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener listener;
	private final int position;

	DeleteConfirmListener(DeleteClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The list changes only when File.delete returns true, so a failed delete leaves the row
		// where it is.
		if (this.listener.adapter.files[this.position].delete()) {
			this.listener.adapter.removeFile(this.listener.adapter.files, this.position);
			this.listener.adapter.notifyDataSetChanged();
		}
	}
}
