/*
 * Turns the exam screen's previous and next buttons back on once the media player reports that
 * playback has finished.
 */
package com.lorrovia.poetry.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PoetrySingleExamActivity activity;

	PlaybackCompletionListener(PoetrySingleExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.activity.prevButton.setEnabled(true);
		this.activity.nextButton.setEnabled(true);
	}
}
