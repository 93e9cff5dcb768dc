/*
 * Keeps the question subtitle's visibility equal to the question text's by copying each visibility
 * change the question view reports.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.view.VisibilityListener;

class TextVisibilityListener implements VisibilityListener
{
    TextVisibilityListener(BaseSingleExamActivity owner)
    {
        this.owner = owner;
    }

    public void onVisibilityChanged(int visibility)
    {
        owner.subtitleView.setVisibility(visibility);
    }

    final BaseSingleExamActivity owner;
}
