/*
 * Gathers storage figures and queries the saved verses of the activity's type, then hands the
 * results to StorageInfoUpdater on the UI thread. The cursor is stored on the activity, where the
 * updater and the clear listeners read it later.
 */
package com.lorrovia.poetry.activity;

import java.math.BigDecimal;

import com.lorrovia.poetry.provider.PoetryContract;
import com.lorrovia.poetry.util.ContentHelper;
import com.lorrovia.poetry.util.StorageUtil;

class StorageInfoLoader implements Runnable {
    
    final PoetrySubDownMgrActivity activity;

    StorageInfoLoader(PoetrySubDownMgrActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Judging by its use below, stats[0] is the total space and stats[1] the free space.
        long[] stats = StorageUtil.getStorageStats();
        long cacheSize = StorageUtil.getCacheSize();
        // stats[1] / 1000 is long division before scaling. For example, 123456 becomes 123 and
        // then 123.00.
        float surplus = new BigDecimal(stats[1] / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Other space is the total minus the free space minus the cache. For example, 1000 - 400 -
        // 100 gives 500.
        long otherSize = stats[0] - stats[1] - cacheSize;
        float other = new BigDecimal(otherSize / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float used = new BigDecimal(cacheSize / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // The column order here is the order that DownloadCursorAdapter.bindView and
        // ClearAllDownloadsClickListener read by index.
        activity.cursor = ContentHelper.query(activity, activity.getContentResolver(), PoetryContract.contentUri, new String[] {
                "_id", "type_id", "title", "ico", "mp3", "load_type_mp3"}, "type_id = "
                + activity.typeId, null, null);
        // View changes must happen on the UI thread, so the results are passed to it in a
        // Runnable.
        activity.runOnUiThread(new StorageInfoUpdater(this, other, used, surplus, otherSize, cacheSize, stats));
    }

}
