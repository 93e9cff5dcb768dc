/*
 * Runs when the cross animation from playAnswerAnimation ends: it plays the wrong sound, handing
 * on the caller's completion listener, and pulses the correct option's button to show the answer.
 */
package com.lorrovia.poetry.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;

/**
 * 错误回答后的动画，完成点击动画后，发出哼哼音，并显示正确答案
 * 
 * 
 */
class WrongAnimationListener implements Animation.AnimationListener
{

    WrongAnimationListener(BaseSingleExamActivity owner, MediaPlayer.OnCompletionListener listener, View view)
    {
        this.owner = owner;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        AudioPlayer.getInstance().playMusic(R.raw.wrongsound, listener);
        // 正确答案轻微闪动
        ScaleAnimation sanim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE with two repeats makes three 300 ms passes (grow to 1.2x, shrink back, grow
        // again), about 900 ms in all; the view returns to its normal size afterwards.
        sanim.setRepeatMode(Animation.REVERSE);
        sanim.setRepeatCount(2);
        sanim.setDuration(100 * 3);
        view.startAnimation(sanim);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    private final MediaPlayer.OnCompletionListener listener;
    private final View view;
    final BaseSingleExamActivity owner;
}
