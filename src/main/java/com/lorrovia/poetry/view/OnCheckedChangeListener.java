package com.lorrovia.poetry.view;

/**
 * Callback for the checked state of a CheckableImageView.
 */
public interface OnCheckedChangeListener {
    /**
     * Called when the checked state of a Checkable changes.
     *
     * @param checkableImageView
     *            The view whose state has changed.
     * @param isChecked
     *            The new checked state of checkableView.
     */
    void onCheckedChanged(CheckableImageView checkableImageView, boolean isChecked);

}
