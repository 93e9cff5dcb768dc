/*
 * Finishes the exam result screen on any click of the view it is set on.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class ResultCloseListener implements View.OnClickListener
{
    ResultCloseListener(PoetryExamResultActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        owner.finish();
    }

    final PoetryExamResultActivity owner;
}
