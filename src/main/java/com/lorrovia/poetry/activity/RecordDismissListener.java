/*
 * Stops playback on the shared audio player, then closes the record screen's help dialog.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.util.AudioPlayer;

class RecordDismissListener implements View.OnClickListener {
  final PoetryRecordActivity activity;

  RecordDismissListener(PoetryRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AudioPlayer.getInstance().stop();
    activity.helpDialog.dismiss();
  }
}
