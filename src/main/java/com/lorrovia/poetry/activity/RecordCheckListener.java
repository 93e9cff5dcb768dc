/*
 * Starts recording to a file path built from the current poem's title when the button is checked,
 * and stops recording when it is unchecked.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioRecorder;
import com.lorrovia.poetry.util.StorageUtil;
import com.lorrovia.poetry.view.CheckableImageView;
import com.lorrovia.poetry.view.MessageUtils;
import com.lorrovia.poetry.view.OnCheckedChangeListener;

class RecordCheckListener implements OnCheckedChangeListener {
  final PoetryRecordActivity activity;

  RecordCheckListener(PoetryRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CheckableImageView view, boolean isCheck) {
    if (!isCheck) {
      AudioRecorder.getInstance().stopRecording();
    } else {
      String recordFile = StorageUtil.getRecordPath(activity.currentPoem.getTitle());
      // The parent directory is created first so the recorder can open the file.
      StorageUtil.ensureParentDir(recordFile);
      // On failure a toast shows and the button is unchecked to match the recorder.
      if (!AudioRecorder.getInstance().startRecording(recordFile)) {
        MessageUtils.showToast(activity, activity.getResources().getString(R.string.record_failed));
        view.setCheckState(false);
      }
    }
  }
}
