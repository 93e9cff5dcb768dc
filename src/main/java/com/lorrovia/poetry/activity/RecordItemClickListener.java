package com.lorrovia.poetry.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorrovia.poetry.util.AudioPlayer;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
  final PoetryRecordListActivity activity;

  RecordItemClickListener(PoetryRecordListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Tapping the selected row again stops playback and clears the selection, so a next tap plays.
    if (activity.selectedIndex == position) {
      AudioPlayer.getInstance().stop();
      activity.selectedIndex = -1;
      return;
    }
    activity.selectedIndex = position;
    AudioPlayer.getInstance()
        .playUrl((String) parent.getItemAtPosition(position), null);
  }
}
