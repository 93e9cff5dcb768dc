/*
 * Finishes the owning PoetryVerseActivity on any click of the view it is set on.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    CloseClickListener(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        owner.finish();
    }

    final PoetryVerseActivity owner;
}
