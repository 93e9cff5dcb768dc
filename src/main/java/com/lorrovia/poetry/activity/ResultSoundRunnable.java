/*
 * Plays the exam success or failure sound, chosen by the flag fixed at construction, with no
 * completion callback.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;

class ResultSoundRunnable implements Runnable
{
    ResultSoundRunnable(PoetryExamResultActivity owner, boolean success)
    {
        this.owner = owner;
        this.success = success;
    }

    public void run()
    {
        // 播放考试成功或失败的声音
        if (success)
        {
            AudioPlayer.getInstance().playMusic(R.raw.examsucess, null);
        }
        else
        {
            AudioPlayer.getInstance().playMusic(R.raw.examfailed, null);
        }
    }

    final PoetryExamResultActivity owner;
    private final boolean success;
}
