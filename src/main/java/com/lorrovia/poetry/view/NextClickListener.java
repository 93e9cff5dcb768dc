/*
 * Moves the dialog's gallery one item forward with animation and stops at the last item.
 */
package com.lorrovia.poetry.view;

import android.view.View;

class NextClickListener implements View.OnClickListener {
  final QuickVerseDialog dialog;

  NextClickListener(QuickVerseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    int index = dialog.gallery.getSelectedItemPosition();
    int newIndex = index;
    // At the end, for example at position 4 of 5 items, the same index is selected again.
    if (index < dialog.gallery.getCount() - 1) {
      newIndex = index + 1;
    }
    dialog.gallery.setSelection(newIndex, true);
  }
}
