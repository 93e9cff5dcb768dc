/*
 * Closes the quick-verse dialog when a gallery item is tapped, then passes the tapped position to
 * the hosting activity. A verse activity receives it as a verse index and a record activity
 * receives it as a poem index.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lorrovia.poetry.activity.PoetryRecordActivity;
import com.lorrovia.poetry.activity.PoetryVerseActivity;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
  final QuickVerseDialog dialog;
  private final Context context;

  GalleryItemClickListener(QuickVerseDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public void onItemClick(AdapterView av, View view, int pos, long l) {
    dialog.dismiss();
    // If the context is neither activity, the tap only closes the dialog.
    if (context instanceof PoetryVerseActivity) {
      ((PoetryVerseActivity) context).setVerseIndex(pos);
    } else if (context instanceof PoetryRecordActivity) {
      ((PoetryRecordActivity) context).setPoemIndex(pos);
    }
  }
}
