/*
 * Practice exam with no timer. After the base class builds the exam screen, the previous and next
 * buttons are shown and wired, and clicking the exam image starts the exam. resetScore clears the
 * score and reloads questions with SingleExamLoadTask. Going past the last question starts a new
 * round instead of showing a result. A help dialog appears once, controlled by an application
 * flag.
 */
package com.lorrovia.poetry.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.LoadingController;
import com.lorrovia.poetry.view.BaseDialog;

public class PoetrySingleExamActivity extends BaseSingleExamActivity {

	BaseDialog helpDialog;
	ImageView nextButton;
	ImageView prevButton;

	/**
	 * The help image is sized to the screen size stored by the application, and the text is
	 * aligned to the right.
	 */
	final void showHelp() {
		// Shown once. setExamHelpShown(true) below stops it from showing again.
		if (!PoetryApplication.getInstance().isExamHelpShown()) {
			this.helpDialog = new BaseDialog(this);
			this.helpDialog.setContentView(R.layout.help);
			View image = this.helpDialog.findViewById(android.R.id.background);
			image.setBackgroundResource(R.drawable.exam_help);
			ViewGroup.LayoutParams params = image.getLayoutParams();
			// The parameters are changed in place, not set again.
			params.width = PoetryApplication.getInstance().getScreenWidth();
			params.height = PoetryApplication.getInstance().getScreenHeight();
			TextView textView = (TextView) helpDialog
					.findViewById(android.R.id.text1);
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) textView
					.getLayoutParams();
			lp1.gravity = Gravity.RIGHT;
			textView.setLayoutParams(lp1);
			textView.setText(R.string.exam_help);
			image.setOnClickListener(new DismissPlayerClickListener(this));
			this.helpDialog.show();
			PoetryApplication.getInstance().setExamHelpShown(true);
			// Plays the begintest sound with a null second argument.
			AudioPlayer.getInstance().playMusic(R.raw.begintest, null);
		}
	}

	public void nextQuestion() {
		// With 5 questions, index 4 reloads and starts over; a null list also reloads.
		if (this.questions == null
				|| this.index >= this.questions.size() - 1) {
			resetScore();
		} else {
			this.index += 1;
			showQuestion();
		}
	}

	@Override
	protected void setOptionsEnabled(boolean enabled) {
		super.setOptionsEnabled(enabled);
		// Only disabling reaches the navigation buttons; enabling leaves them as they are.
		if (!enabled) {
			this.prevButton.setEnabled(enabled);
			this.nextButton.setEnabled(enabled);
		}
	}

	@Override
	public MediaPlayer.OnCompletionListener getCompletionListener() {
		return new PlaybackCompletionListener(this);
	}

	@Override
	protected void resetScore() {
		super.resetScore();
		// The base class clears the score first, and then SingleExamLoadTask loads the next set of
		// questions.
		LoadingController.getInstance().execute(this, new SingleExamLoadTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.prevButton = (ImageView) findViewById(R.id.singalexam_pre);
		this.nextButton = (ImageView) findViewById(R.id.singalexam_next);
		this.prevButton.setVisibility(View.VISIBLE);
		this.nextButton.setVisibility(View.VISIBLE);

		this.prevButton
				.setOnClickListener(new PrevQuestionClickListener(this));
		this.nextButton
				.setOnClickListener(new NextQuestionClickListener(this));
		// The exam begins only when the image is clicked.
		this.examImage.setOnClickListener(new ExamStartClickListener(this));
	}
}
