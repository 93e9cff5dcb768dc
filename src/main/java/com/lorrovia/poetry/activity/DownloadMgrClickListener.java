/*
 * Opens the download manager screen and passes it the current type id.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class DownloadMgrClickListener implements View.OnClickListener {
	final PoetrySubDownActivity activity;

	DownloadMgrClickListener(PoetrySubDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, PoetrySubDownMgrActivity.class);
		intent.putExtra("type_id_i", this.activity.typeId);
		// The request code 1000 lets the activity tell this screen's result apart from other
		// results.
		this.activity.startActivityForResult(intent, 1000);
	}
}
