/*
 * Closes the recordings list screen when its view is clicked.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class RecordListFinishListener implements View.OnClickListener {
  final PoetryRecordListActivity activity;

  RecordListFinishListener(PoetryRecordListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
