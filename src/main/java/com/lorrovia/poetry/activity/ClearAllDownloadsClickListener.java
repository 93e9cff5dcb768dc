/*
 * Removes every download row listed in the activity's cursor by gathering each row's first column
 * and handing the ids to DownLoadService in one call.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.DownLoadService;

import java.util.ArrayList;

class ClearAllDownloadsClickListener implements View.OnClickListener {
    
    final PoetrySubDownMgrActivity activity;

    ClearAllDownloadsClickListener(PoetrySubDownMgrActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty cursor makes moveToFirst return false, so nothing is sent to the service.
        if (activity.cursor != null && activity.cursor.moveToFirst()) {
            ArrayList<Integer> deleteIds = new ArrayList<Integer>(activity.cursor.getCount());
            do {
                // Column 0 is _id in the query StorageInfoLoader runs, so these are row ids.
                deleteIds.add(activity.cursor.getInt(0));
            } while (activity.cursor.moveToNext());
            DownLoadService.removeDownloads(activity, deleteIds);
        }
    }

}
