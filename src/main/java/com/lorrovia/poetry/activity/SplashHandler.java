package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Opens the list screen when message 19098 arrives, passing along the latest version, then finishes
 * the splash screen.
 */
class SplashHandler extends Handler {
	final PoetrySplashActivity activity;

	SplashHandler(PoetrySplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (msg.what == 19098) {
			Intent intent = new Intent(this.activity, PoetryListActivity.class);
			intent.putExtra("version", this.activity.latestVersion);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
		super.dispatchMessage(msg);
	}
}
