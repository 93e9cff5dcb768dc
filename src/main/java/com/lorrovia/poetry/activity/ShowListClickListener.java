/*
 * Opens a QuickVerseDialog over the owner's verses, handing it the current verseIndex; a new
 * dialog is built on every click.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.view.QuickVerseDialog;

class ShowListClickListener implements View.OnClickListener
{
    ShowListClickListener(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        QuickVerseDialog dialog = new QuickVerseDialog(owner, owner.verses, owner.verseIndex);
        dialog.show();
    }

    final PoetryVerseActivity owner;
}
