/*
 * Handles taps on the verse grid according to the tapped bean's download level. A tap queues a new
 * item, pauses a running one, requeues a failed or paused one, or opens a finished one in
 * PoetryVerseActivity. Pausing and requeuing write the new level into load_type_mp3 through
 * ContentHelper. Afterwards the listener asks DownLoadService to start all downloads, except on a
 * pause or when the level is 100.
 */
package com.lorrovia.poetry.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrovia.poetry.DownLoadService;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.provider.PoetryContract;
import com.lorrovia.poetry.util.ContentHelper;

class PoetrySubItemClickListener implements AdapterView.OnItemClickListener {
    
    final PoetrySubDownActivity activity;

    PoetrySubItemClickListener(PoetrySubDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.adapter != null && activity.adapter.getItems() != null) {
            PoetrySubBean bean = (PoetrySubBean) activity.adapter.getItems().get(position);
            // Levels: 0 not downloaded, 1 queued, 10 downloading, 12 error, 13 paused, 100
            // downloaded.
            switch (bean.getLevel()) {
                case 0:
                    // The bean is queued with the service first, and then marked 1 locally so that
                    // the grid shows it as queued.
                    DownLoadService.addToDownloadQueue(activity, bean);
                    bean.setLevel(1);
                    activity.adapter.notifyDataSetChanged();
                    break;
                // Pausing returns early, so the startAllDownloads call below is not made and the
                // cancelled item does not restart straight away.
                case 10:
                    // pause
                    DownLoadService.cancelDownload(activity, bean.getId());
                    bean.setLevel(13);
                    ContentValues values = new ContentValues();
                    values.put("load_type_mp3", 13);
                    ContentHelper.update(activity.getApplicationContext(), activity.getContentResolver(), PoetryContract.contentUri,
                            values, "_id = " + bean.getId(), null);
                    activity.adapter.notifyDataSetChanged();
                    return;
                // A failed or paused item is only marked 1 here and in the database; the
                // startAllDownloads call below is what resumes it.
                case 12:
                case 13:
                    // queue again
                    bean.setLevel(1);
                    values = new ContentValues();
                    values.put("load_type_mp3", 1);
                    ContentHelper.update(activity.getApplicationContext(), activity.getContentResolver(), PoetryContract.contentUri,
                            values, "_id = " + bean.getId(), null);
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 100:
                    Intent intent = new Intent(activity, PoetryVerseActivity.class);
                    // The whole list and the tapped position are passed, so the verse screen opens
                    // on this item.
                    intent.putExtra("poetryverse_index_i", position);
                    intent.putParcelableArrayListExtra("poetryverse_list_i", activity.adapter.getItems());
                    activity.startActivity(intent);
                    break;
                default:
                    break;
            }
            // Reached with level 1 after the cases above, or with a level this switch leaves
            // unchanged; 100 skips it.
            if (bean.getLevel() < 100) {
                DownLoadService.startAllDownloads(activity);
            }
        }
    }

}
