/*
 * Moves the dialog's gallery one item back with animation and stops at the first item.
 */
package com.lorrovia.poetry.view;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
  final QuickVerseDialog dialog;

  PrevClickListener(QuickVerseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    int index = dialog.gallery.getSelectedItemPosition();
    int newIndex = index;
    // At position 0 the same index is selected again instead of going negative.
    if (index > 0) {
      newIndex = index - 1;
    }
    dialog.gallery.setSelection(newIndex, true);
  }
}
