package com.lorrovia.poetry.view;

/**
 * Callback taking the id of the verse the user picked.
 */
public interface VerseSelectionListener {
  void onVerseSelected(int verseId);
}
