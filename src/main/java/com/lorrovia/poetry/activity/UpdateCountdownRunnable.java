/*
 * Writes the owner's remaining seconds, formatted by formatTime, into timeText; CountdownTask
 * posts it to the UI thread.
 */
package com.lorrovia.poetry.activity;

class UpdateCountdownRunnable implements Runnable
{
    public void run()
    {
        task.owner.timeText.setText(task.owner.formatTime(task.owner.remainingSeconds));
    }

    UpdateCountdownRunnable(CountdownTask task)
    {
        this.task = task;
    }

    final CountdownTask task;
}
