/*
 * Steps to the next verse unless the last is shown, clearing audioPrepared so that verse's audio
 * is loaded and started afresh.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
    NextClickListener(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        if (owner.verseIndex < owner.verses.size() - 1)
        {
            owner.audioPrepared = false;
            owner.verseIndex++;
            owner.loadVerse();
        }
    }

    final PoetryVerseActivity owner;
}
