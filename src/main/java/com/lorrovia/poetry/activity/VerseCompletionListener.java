/*
 * When a verse's audio finishes it clears audioPrepared and unchecks the play button; in play mode
 * 0 it then moves to and loads the next verse, stopping after the last one.
 */
package com.lorrovia.poetry.activity;

import android.media.MediaPlayer;

import com.lorrovia.poetry.util.AppPrefs;

class VerseCompletionListener implements MediaPlayer.OnCompletionListener
{
    VerseCompletionListener(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    public void onCompletion(MediaPlayer mp)
    {
        this.owner.audioPrepared = false;
        this.owner.playButton.setCheckState(false);

        if (AppPrefs.getPlayMode() == 0)
        {
            if (owner.verseIndex < owner.verses.size() - 1)
            {
                owner.audioPrepared = false;
                owner.verseIndex++;
                owner.loadVerse();
            }
        }
    }

    final PoetryVerseActivity owner;
}
