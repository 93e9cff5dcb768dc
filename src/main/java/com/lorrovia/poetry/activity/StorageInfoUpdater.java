/*
 * Updates the storage bar and its labels on the UI thread from figures computed by
 * StorageInfoLoader. If the loaded cursor has rows, it also puts a new DownloadCursorAdapter on
 * the grid.
 */
package com.lorrovia.poetry.activity;

import android.widget.LinearLayout;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.StorageUtil;

class StorageInfoUpdater implements Runnable {
    
    /**
     * Gives access to the activity whose views this Runnable updates.
     */
    final StorageInfoLoader task;
    private final float other;
    private final float used;
    private final float surplus;
    private final long otherSize;
    private final long cacheSize;
    private final long[] stats;

    StorageInfoUpdater(StorageInfoLoader task, float other, float used, float surplus, long otherSize, long cacheSize, long[] stats) {
        this.task = task;
        this.other = other;
        this.used = used;
        this.surplus = surplus;
        this.otherSize = otherSize;
        this.cacheSize = cacheSize;
        this.stats = stats;
    }

    @Override
    public void run() {
        // The bar segments are sized by layout weight, so the other, used and free values set
        // their relative widths.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) task.activity.storageOtherView.getLayoutParams();
        layoutParams.weight = other;
        task.activity.storageOtherView.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) task.activity.storageUsedView.getLayoutParams();
        layoutParams.weight = used;
        layoutParams = (LinearLayout.LayoutParams) task.activity.storageSurplusView.getLayoutParams();
        layoutParams.weight = surplus;
        task.activity.storageSurplusView.setLayoutParams(layoutParams);
        // The labels use the raw byte counts formatted to two decimals, not the scaled weights.
        task.activity.storageTxtOther.setText(task.activity.getResources().getString(R.string.storage_other,
                StorageUtil.formatSizeTwoDecimals(task.activity, otherSize)));
        task.activity.storageTxtUsed.setText(task.activity.getResources().getString(R.string.storage_used,
                StorageUtil.formatSizeTwoDecimals(task.activity, cacheSize)));
        task.activity.storageTxtSurplus.setText(task.activity.getResources().getString(R.string.storage_surplus, StorageUtil
                .formatSizeTwoDecimals(task.activity, stats[1])));
        // update GridView
        if (task.activity.cursor != null && task.activity.cursor.moveToFirst()) {
            task.activity.adapter = new DownloadCursorAdapter(task.activity, task.activity.cursor);
            task.activity.gridView.setAdapter(task.activity.adapter);
        }
    }

}
