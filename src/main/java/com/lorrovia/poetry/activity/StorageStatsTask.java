/*
 * Computes storage sizes and weights, then posts them to StorageStatsUpdater with runOnUiThread,
 * because the views it changes must be updated on the UI thread.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.util.StorageUtil;

import java.math.BigDecimal;

class StorageStatsTask implements Runnable {
	final PoetrySubDownActivity activity;

	StorageStatsTask(PoetrySubDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long[] stats = StorageUtil.getStorageStats();

		long cache = StorageUtil.getCacheSize();

		// Dividing stats[1] by 1000L is long division, so each weight is a whole number; for
		// example, 1500 gives 1.00.
		float suWeight = new BigDecimal(stats[1] / 1000L).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		// other is stats[0] minus stats[1] minus the cache size.
		long other = stats[0] - stats[1] - cache;
		float otherWeight = new BigDecimal(other / 1000L).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		float cacheWeight = new BigDecimal(cache / 1000L).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		this.activity.runOnUiThread(new StorageStatsUpdater(this, otherWeight, cacheWeight,
				suWeight, other, cache, stats));
	}
}
