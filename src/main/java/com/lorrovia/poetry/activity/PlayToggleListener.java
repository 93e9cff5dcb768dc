/*
 * Flips the stored play mode between 1 and 0 and sets the matching icon; in mode 0
 * VerseCompletionListener moves on to the next verse, so switching to it also checks an unchecked
 * play button.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.util.AppPrefs;

class PlayToggleListener implements View.OnClickListener
{
    PlayToggleListener(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        if (AppPrefs.getPlayMode() == 0)
        {
            owner.setPlayIcon(1);
            AppPrefs.setPlayMode(1);
        }
        else
        {
            owner.setPlayIcon(0);
            AppPrefs.setPlayMode(0);

            if (!owner.playButton.isChecked())// 切换为连续播放时，如果播放按钮未选中，则开始播放
            {
                owner.playButton.setChecked(true);
            }
        }

    }

    final PoetryVerseActivity owner;
}
