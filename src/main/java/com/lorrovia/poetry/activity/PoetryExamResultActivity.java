/*
 * Shows the outcome of an exam. onCreate reads the total, the correct count and the score from the
 * intent extras, shows them in a formatted message and wires the four buttons. On the first window
 * focus, a looping two-frame animation picked by the score starts on the child image.
 * ResultSoundRunnable is posted 800 ms later. The shared audio player is reset on destroy.
 */
package com.lorrovia.poetry.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;

public class PoetryExamResultActivity extends BaseActivity {

	private ImageView backImage;
	private ImageView childImage;
	private ImageView examImage;
	private ImageView reExamImage;
	private ImageView homeImage;
	private TextView resultText;
	/**
	 * Window focus can come back many times, so this flag limits the animation and sound to once
	 * per instance.
	 */
	private boolean animationStarted = false;
	/**
	 * Read from "score_i" with a default of 0; a score of 70 or more counts as a pass.
	 */
	private int score;

	/**
	 * Builds two 600 ms frames, the right_s pair for true and the wrong_cry pair for false.
	 * setOneShot(false) makes them loop until the view is gone.
	 */
	public AnimationDrawable createFrameAnimation(boolean result) {
		AnimationDrawable animation = new AnimationDrawable();
		if (result) {
			animation.addFrame(getResources().getDrawable(R.drawable.right_s1),
					600);
			animation.addFrame(getResources().getDrawable(R.drawable.right_s2),
					600);
		} else {
			animation.addFrame(
					getResources().getDrawable(R.drawable.wrong_cry1), 600);
			animation.addFrame(
					getResources().getDrawable(R.drawable.wrong_cry2), 600);
		}

		animation.setOneShot(false);

		return animation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.examresult);
		this.backImage = (ImageView) this
				.findViewById(R.id.examresult_back_img);
		this.resultText = (TextView) this.findViewById(android.R.id.text1);
		this.childImage = (ImageView) this.findViewById(R.id.examresult_childer);
		this.examImage = (ImageView) this.findViewById(R.id.examresult_exam_img);
		this.homeImage = (ImageView) this.findViewById(R.id.examresult_img2);
		this.reExamImage = (ImageView) this.findViewById(R.id.examresult_img1);

		// Missing extras default to 0, so the message then shows zeros instead of failing.
		int totalQuestions = this.getIntent().getIntExtra("totle_exam_i", 0);
		int correctAnswers = this.getIntent()
				.getIntExtra("right_answer_i", 0);
		this.score = this.getIntent().getIntExtra("score_i", 0);

		String resultMsg = this.getResources().getString(
				R.string.examresult_string, totalQuestions, correctAnswers,
				this.score);
		this.resultText.setText(resultMsg);

		this.backImage.setOnClickListener(new ResultCloseListener(this));
		this.examImage.setOnClickListener(new RetryListener(this));
		this.homeImage.setOnClickListener(new HomeListener(this));
		this.reExamImage.setOnClickListener(new ReExamListener(this));
	}

	@Override
	protected void onDestroy() {
		// Resets the shared player that the result sound uses.
		AudioPlayer.getInstance().reset();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !this.animationStarted) {
			// For example, 70 passes and 69 fails.
			boolean passed = this.score >= 70;
			AnimationDrawable animation = createFrameAnimation(passed);

			this.childImage.setBackgroundDrawable(animation);
			animation.start();
			// The 800 ms delay lands just after the first frame change at 600 ms.
			new Handler().postDelayed(new ResultSoundRunnable(this, passed),
					800L);
			this.animationStarted = true;
		}
	}
}
