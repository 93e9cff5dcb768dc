/*
 * Finishes the tick animation from playButtonAnimation by playing the yes sound, passing the
 * caller's completion listener so it runs once that sound is done; start and repeat events are
 * ignored.
 */
package com.lorrovia.poetry.activity;

import android.media.MediaPlayer;
import android.view.animation.Animation;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;

/**
 * 选择题动画效果：当完成点击动画后，播放对钩声音，播放完成后回调传入的监听器
 * 
 * 
 */
class YesAnimationListener implements Animation.AnimationListener
{
    YesAnimationListener(BaseSingleExamActivity owner, MediaPlayer.OnCompletionListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        AudioPlayer.getInstance().playMusic(R.raw.yessound, listener);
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
    final BaseSingleExamActivity owner;
}
