/*
 * Closes the recording screen when its view is clicked.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class RecordFinishListener implements View.OnClickListener {
  final PoetryRecordActivity activity;

  RecordFinishListener(PoetryRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
