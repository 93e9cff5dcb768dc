/*
 * Moves the recording screen to the next poem and reloads its verses; on the last poem a click
 * does nothing.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class RecordNextListener implements View.OnClickListener {
  final PoetryRecordActivity activity;

  RecordNextListener(PoetryRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.poemIndex < activity.poetryList.size() - 1) {
      activity.poemIndex += 1;
      activity.loadVerses();
    }
  }
}
