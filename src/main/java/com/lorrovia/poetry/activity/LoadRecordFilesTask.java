/*
 * Lists the recording directory off the main thread and refreshes the activity's record list with
 * the result. doInBackground stores the file array on the activity and returns its length, or -1
 * when the directory is empty, unreadable or throws. onPostExecute then creates or updates the
 * adapter on the main thread.
 */
package com.lorrovia.poetry.activity;

import android.os.AsyncTask;

import com.lorrovia.poetry.util.Logger;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;

class LoadRecordFilesTask extends AsyncTask<Void, Void, Integer> {
  final PoetryRecordListActivity activity;

  LoadRecordFilesTask(PoetryRecordListActivity poetryRecordListActivity) {
    super();
    activity = poetryRecordListActivity;
  }

  @Override
  protected Integer doInBackground(Void... params) {
    // -1 stands for no files; the count replaces it only when at least one file exists.
    int res = -1;
    try {
      File file = new File(StorageUtil.getRecordDir());
      // listFiles returns null when the path is not a directory or cannot be read, which the next
      // check covers.
      activity.recordFiles = file.listFiles();
      if (activity.recordFiles != null && activity.recordFiles.length >= 1) {
        res = activity.recordFiles.length;
      }
    } catch (Exception e) {
      Logger.log("aaaa", "open record list dir error:" + e.getLocalizedMessage());
    }
    return res;
  }

  @Override
  protected void onPostExecute(Integer res) {
    super.onPostExecute(res);
    // An adapter is created only when files exist. Otherwise an existing adapter takes the new
    // array and is notified.
    if (res > 0) {
      if (activity.recordAdapter == null) {
        activity.recordAdapter = new RecordListAdapter(activity, activity.recordFiles);
        activity.listView.setAdapter(activity.recordAdapter);
      } else {
        activity.recordAdapter.files = activity.recordFiles;
        activity.recordAdapter.notifyDataSetChanged();
      }
    } else {
      if (activity.recordAdapter != null) {
        activity.recordAdapter.files = activity.recordFiles;
        activity.recordAdapter.notifyDataSetChanged();
      }
    }
  }
}
