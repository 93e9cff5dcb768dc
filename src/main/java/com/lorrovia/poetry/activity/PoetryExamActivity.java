/*
 * Runs a timed exam on top of BaseSingleExamActivity. Clicking the exam image starts the session,
 * and resetScore loads the questions through LoadingController. A shared Timer runs a
 * CountdownTask every second. nextQuestion moves the index forward and updates the subject label
 * until the last question, then showResult hands the counts and score to PoetryExamResultActivity
 * and finishes. A screen wake lock is taken in onStart and given up on stop, on destroy or when
 * the result is shown.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.LoadingController;

import java.util.Timer;

/**
 * Timed exam: each countdown gives 180 seconds, and the screen is kept awake from onStart until
 * the result is shown or the activity is stopped.
 */
public class PoetryExamActivity extends BaseSingleExamActivity {

	private View timeFrame;
	TextView timeText;
	TextView subjectText;
	/**
	 * Set back to 180 at the start of every startTimer call.
	 */
	int remainingSeconds = 180;
	/**
	 * Created on the first startTimer call and reused after that; it is cancelled only in
	 * onDestroy.
	 */
	Timer timer;
	private PowerManager.WakeLock wakeLock;

	/**
	 * Splits seconds into minutes and remaining seconds for the exam_time string; for example, 125
	 * gives 2 and 5.
	 */
	String formatTime(int seconds) {
		return getResources().getString(R.string.exam_time, seconds / 60,
				seconds % 60);
	}

	/**
	 * Turns the zero-based index into a one-based number; index 0 of 10 questions gives 1 and 10.
	 */
	String formatSubject(int index, int total) {
		return getResources().getString(R.string.exam_subject, index + 1, total);
	}

	/**
	 * Releases and clears only a lock that is held, so calling it twice, or before any lock
	 * exists, does nothing.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Keeps at most one lock. It is a bright-screen lock that also wakes the screen when acquired
	 * and leaves it on briefly after release. It is tagged with the class's canonical name and
	 * acquired with no timeout, so it stays held until releaseWakeLock.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (pm != null && wakeLock == null) {
				wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE
						| PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						getClass().getCanonicalName());
				if (wakeLock != null) {
					wakeLock.acquire();
				}
			}
		}
	}

	public void startTimer() {
		this.remainingSeconds = 180;

		if (timer == null) {
			timer = new Timer();
		}
		this.timeFrame.setBackgroundResource(R.drawable.clock);
		AudioPlayer.getInstance().playEffect(R.raw.timersound);
		CountdownTask task = new CountdownTask(this);
		// The first run is immediate, with one more run every 1000 ms after that.
		timer.schedule(task, 0L, 1000L);
	}

	public void nextQuestion() {
		// A null list or the last index ends the step. For example, with 10 questions, index 9
		// opens the result screen. A null list does nothing at all.
		if (this.questions == null
				|| this.index >= this.questions.size() - 1) {
			if (this.questions != null) {
				showResult();
			}
		} else {
			this.index += 1;
			showQuestion();
			// Refreshed after the increment, so the label shows the question just displayed.
			subjectText.setText(formatSubject(index, questions.size()));
		}
	}

	public void showResult() {
		Intent intent = new Intent(this, PoetryExamResultActivity.class);
		// These keys are exactly the ones PoetryExamResultActivity reads back; with no question
		// list the total is sent as 0.
		intent.putExtra("right_answer_i", correctCount);
		intent.putExtra("totle_exam_i", questions != null ? questions.size()
				: 0);
		// The exam type is passed on unchanged, or -1 if the launching intent had none.
		intent.putExtra("sigle_exam_type_intent",
				getIntent().getIntExtra("sigle_exam_type_intent", -1));
		intent.putExtra("score_i", score);
		startActivity(intent);
		releaseWakeLock();
		finish();
	}

	@Override
	protected void resetScore() {
		// The base class clears the score first, and only then does ExamLoadCallback start a fresh
		// question load.
		super.resetScore();
		LoadingController.getInstance().execute(this,
				new ExamLoadCallback(this));
	}

	@Override
	public MediaPlayer.OnCompletionListener getCompletionListener() {
		return new ExamSoundCompletionListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.timeText = (TextView) this.findViewById(R.id.singleexam_time);
		this.subjectText = (TextView) this
				.findViewById(R.id.singleexam_subject);
		this.timeFrame = findViewById(R.id.singleexam_time_frame);
		this.examImage.setImageResource(R.drawable.order);
		// The exam begins only when the image is clicked, not when the screen opens.
		this.examImage.setOnClickListener(new StartSingleExamListener(this));
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Cancelling the Timer drops every countdown task still scheduled on it.
			timer.cancel();
		}
		releaseWakeLock();
		LoadingController.getInstance().destroy(this);
		AudioPlayer.getInstance().stopEffect();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because onStop releases the lock, it is held only while the activity is started.
		this.acquireWakeLock();
	}

	@Override
	protected void onStop() {
		releaseWakeLock();
		super.onStop();
	}
}
