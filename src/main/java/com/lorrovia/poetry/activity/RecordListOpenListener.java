/*
 * Unchecks the play button, then opens the recordings list screen as a new activity.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class RecordListOpenListener implements View.OnClickListener {
  final PoetryRecordActivity activity;

  RecordListOpenListener(PoetryRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.playButton.setChecked(false);
    Intent intent = new Intent(activity, PoetryRecordListActivity.class);
    activity.startActivity(intent);
  }
}
