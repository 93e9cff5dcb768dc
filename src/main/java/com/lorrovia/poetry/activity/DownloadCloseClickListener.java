/*
 * Closes the download screen by finishing the activity.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class DownloadCloseClickListener implements View.OnClickListener {
	final PoetrySubDownActivity activity;

	DownloadCloseClickListener(PoetrySubDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
