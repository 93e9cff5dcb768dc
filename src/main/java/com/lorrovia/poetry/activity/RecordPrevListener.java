/*
 * Moves to the previous poem and reloads its verses; at index 0 a click does nothing.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class RecordPrevListener implements View.OnClickListener {
  final PoetryRecordActivity activity;

  RecordPrevListener(PoetryRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.poemIndex > 0) {
      activity.poemIndex -= 1;
      activity.loadVerses();
    }
  }
}
