/*
 * Ticks the exam countdown each time the Timer runs it: it posts a display update, plays a warning
 * sound at 20 seconds left, and at 0 cancels itself and the owner's timer and shows the result.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;

import java.util.TimerTask;

/** 考试倒计时，时间到时显示考试结果 */
class CountdownTask extends TimerTask
{
    public void run()
    {
        // TimerTask runs off the UI thread, so the text update is posted to it.
        owner.runOnUiThread(new UpdateCountdownRunnable(this));
        if (owner.remainingSeconds == 20)
        {
            // 剩余二十秒播放声音
            AudioPlayer.getInstance().playEffect(R.raw.testwillover);
        }
        else if (owner.remainingSeconds == 0)
        {
            // 取消整个的计时任务，并显示结果
            this.cancel();
            owner.timer.cancel();
            owner.showResult();
        }
        owner.remainingSeconds--;
    }

    CountdownTask(PoetryExamActivity owner)
    {
        this.owner = owner;
    }

    final PoetryExamActivity owner;
}
