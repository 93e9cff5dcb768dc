package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.util.AppPrefs;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;

/**
 * Runs in the background: checks the record directory on a new version and fetches the latest
 * version number.
 */
class SplashLoadTask implements BackgroundTask {
	final PoetrySplashActivity activity;

	SplashLoadTask(PoetrySplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public Integer compute(Object... objects) {
		if (AppPrefs.isNewVersion()) {
			this.activity.fileExists(StorageUtil.getRecordDir());
		}
		int result = PoetryApi.getLatestVersion();
		// isReady is set before onResult stores latestVersion, so a reader checking isReady can
		// still see the old state.
		this.activity.isReady = true;
		return Integer.valueOf(result);
	}

	@Override
	public void onResult(Integer object) {
		this.activity.latestVersion = object.intValue();
	}
}
