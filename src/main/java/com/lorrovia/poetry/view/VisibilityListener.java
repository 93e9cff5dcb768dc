package com.lorrovia.poetry.view;

/**
 * Callback taking the visibility that the text's overflow calls for.
 */
public interface VisibilityListener {
  /**
   * Implementers receive only the value; nothing here applies it to a view.
   */
  void onVisibilityChanged(int visibility);
}
