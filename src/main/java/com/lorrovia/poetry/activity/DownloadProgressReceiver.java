/*
 * Applies download broadcasts to the matching PoetrySubBean in the activity's list and then
 * redraws the grid. A speed broadcast updates the speed and downloaded-size text. A download
 * broadcast moves the bean to level 100, 12 or 10 according to its complete flag, and may set the
 * total size.
 */
package com.lorrovia.poetry.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.Logger;
import com.lorrovia.poetry.util.StorageUtil;

class DownloadProgressReceiver extends BroadcastReceiver {
    final PoetrySubDownActivity activity;

    DownloadProgressReceiver(PoetrySubDownActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("receiver broadcast:" + action);
        if ("com.lorrovia.speed.broadcast".equals(action)) {
            // A missing id reads as 0; when findBeanById finds no bean, the broadcast is ignored.
            int id = intent.getIntExtra("com.lorrovia._id", 0);
            String speed = intent.getStringExtra("com.lorrovia.speed");
            String size = intent.getStringExtra("com.lorrovia.size");
            PoetrySubBean bean = activity.findBeanById(id);
            Logger.log("bean=" + bean + " speed:" + speed + ", has download size:" + size);
            if (bean != null) {
                // Speed goes into speed and the downloaded size into loadedSize; the adapter reads
                // them back for level 10.
                bean.setSpeed(speed);
                bean.setLoadedSize(size);
                activity.adapter.notifyDataSetChanged();
            }
        } else if ("com.lorrovia.download.broadcast".equals(action)) {
            int id = intent.getIntExtra("com.lorrovia._id", 0);
            PoetrySubBean bean = activity.findBeanById(id);
            // complete 1 means finished (level 100) and 2 means failed (level 12). Any other
            // value, including a missing one read as 0, means still downloading (level 10).
            int complete = intent.getIntExtra("com.lorrovia.complete", 0);
            if (complete == 1 && bean != null) {
                // complete
                bean.setLevel(100);
                activity.adapter.notifyDataSetChanged();
            } else if (complete == 2 && bean != null) {
                bean.setLevel(12);
                activity.adapter.notifyDataSetChanged();
            } else if(bean!=null){
                bean.setLevel(10);
                // The same "size" key is read here as a long total, not the string used in the
                // speed broadcast; -1 or 0 leaves the mp3Size text unchanged.
                long total = intent.getLongExtra("com.lorrovia.size", -1L);
                // For example, 3500000 bytes becomes a one-decimal size string through
                // StorageUtil.formatSizeOneDecimal.
                if(total>0){
                    bean.setMp3Size(StorageUtil.formatSizeOneDecimal(activity, total));
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}
