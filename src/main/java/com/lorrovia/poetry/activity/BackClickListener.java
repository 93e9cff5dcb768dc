/*
 * Closes the single-choice exam screen by finishing the owning activity on any click of the view
 * it is set on.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    BackClickListener(BaseSingleExamActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        owner.finish();
    }

    final BaseSingleExamActivity owner;
}
