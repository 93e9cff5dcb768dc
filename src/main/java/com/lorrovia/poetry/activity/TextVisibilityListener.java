package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.view.VerseSelectionListener;

/**
 * Mirrors the question text's visibility onto the subtitle view.
 */
class TextVisibilityListener implements VerseSelectionListener
{
    TextVisibilityListener(BaseSingleExamActivity owner)
    {
        this.owner = owner;
    }

    public void onVerseSelected(int visibility)
    {
        ((BaseSingleExamActivity)owner).subtitleView.setVisibility(visibility);
    }

    final BaseSingleExamActivity owner;
}
