/*
 * Unchecks the play button, then opens a quick verse dialog given the poem list and the current
 * poem index.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.view.QuickVerseDialog;

class RecordSelectDialogListener implements View.OnClickListener {
  final PoetryRecordActivity activity;

  RecordSelectDialogListener(PoetryRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.playButton.setChecked(false);
    new QuickVerseDialog(activity, activity.poetryList, activity.poemIndex).show();
  }
}
