package com.lorrovia.poetry.activity;

import android.view.View;

/**
 * Moves the exam on through nextQuestion when the next button is clicked.
 */
class NextQuestionClickListener implements View.OnClickListener {
	final PoetrySingleExamActivity activity;

	NextQuestionClickListener(PoetrySingleExamActivity activity) {
		this.activity = activity;
	}

	/**
	 * Checks no bound itself; any limit at the last question rests with nextQuestion.
	 */
	@Override
	public void onClick(View v) {
		this.activity.nextQuestion();
	}
}
