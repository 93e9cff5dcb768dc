/*
 * A dialog click listener that, whichever button it is attached to, starts an ACTION_VIEW intent
 * for the download_url string from the stored list screen; the dialog and the button index are
 * ignored.
 */
package com.lorrovia.poetry.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorrovia.poetry.R;

/**
 * Opens the new version's download address from the update prompt.
 */
class DownloadListener implements DialogInterface.OnClickListener {
	final PoetryListActivity activity;

	DownloadListener(PoetryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.download_url)));
		activity.startActivity(intent);
	}
}
