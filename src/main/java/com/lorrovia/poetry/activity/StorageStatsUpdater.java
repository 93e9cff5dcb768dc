/*
 * Applies the figures from StorageStatsTask to the storage bar and its three labels. The weights
 * set how the bar's segments share their LinearLayout, and the sizes fill the formatted labels.
 */
package com.lorrovia.poetry.activity;

import android.widget.LinearLayout;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.StorageUtil;

class StorageStatsUpdater implements Runnable {
	final StorageStatsTask owner;
	private final float otherWeight;
	/**
	 * As StorageStatsTask passes them, usedWeight and usedSize hold the cache weight and size, and
	 * surplusWeight is the weight taken from sizes[1].
	 */
	private final float usedWeight;
	private final float surplusWeight;
	private final long otherSize;
	private final long usedSize;
	private final long[] sizes;

	StorageStatsUpdater(StorageStatsTask owner, float otherWeight,
			float usedWeight, float surplusWeight, long otherSize, long usedSize,
			long[] sizes) {
		this.owner = owner;
		this.otherWeight = otherWeight;
		this.usedWeight = usedWeight;
		this.surplusWeight = surplusWeight;
		this.otherSize = otherSize;
		this.usedSize = usedSize;

		this.sizes = sizes;
	}

	@Override
	public void run() {
		LinearLayout.LayoutParams otherParams = (LinearLayout.LayoutParams) this.owner.activity.storageOtherView
				.getLayoutParams();

		otherParams.weight = this.otherWeight;
		// setLayoutParams hands the changed params back so the view is laid out again with its new
		// weight.
		this.owner.activity.storageOtherView.setLayoutParams(otherParams);

		LinearLayout.LayoutParams cacheParams = (LinearLayout.LayoutParams) this.owner.activity.storageUsedView
				.getLayoutParams();

		cacheParams.weight = this.usedWeight;

		LinearLayout.LayoutParams suParams = (LinearLayout.LayoutParams) this.owner.activity.storageSurplusView
				.getLayoutParams();

		suParams.weight = this.surplusWeight;
		this.owner.activity.storageSurplusView.setLayoutParams(suParams);

		this.owner.activity.storageTxtOther.setText(this.owner.activity
				.getResources().getString(R.string.storage_other, new Object[] {
						StorageUtil.formatSizeTwoDecimals(this.owner.activity, this.otherSize)
						}));

		this.owner.activity.storageTxtUsed.setText(this.owner.activity.getResources()
				.getString(R.string.storage_used, new Object[] {
						StorageUtil.formatSizeTwoDecimals(this.owner.activity, this.usedSize)
						}));

		// The surplus label shows sizes[1] directly rather than a separately stored size.
		this.owner.activity.storageTxtSurplus.setText(this.owner.activity
				.getResources().getString(R.string.storage_surplus, new Object[] {
						StorageUtil.formatSizeTwoDecimals(this.owner.activity,
								this.sizes[1]) }));
	}
}
