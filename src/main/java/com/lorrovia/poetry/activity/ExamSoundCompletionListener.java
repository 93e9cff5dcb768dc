/*
 * Advances PoetryExamActivity to its next question once the answer sound has finished playing.
 */
package com.lorrovia.poetry.activity;

import android.media.MediaPlayer;

class ExamSoundCompletionListener implements MediaPlayer.OnCompletionListener
{
    ExamSoundCompletionListener(PoetryExamActivity owner)
    {
        this.owner = owner;
    }

    public void onCompletion(MediaPlayer mp)
    {
        // 播放完声音，进入下一个问题
        owner.nextQuestion();
    }

    final PoetryExamActivity owner;
}
