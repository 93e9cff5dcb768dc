/*
 * Steps back one verse unless at the first, clearing audioPrepared so the earlier verse's audio is
 * started afresh.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class PrevClickListener implements View.OnClickListener
{
    PrevClickListener(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        if (owner.verseIndex > 0)
        {
            owner.audioPrepared = false;
            owner.verseIndex--;
            owner.loadVerse();
        }
    }

    final PoetryVerseActivity owner;
}
