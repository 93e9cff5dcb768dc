package com.lorrovia.poetry.activity;

import android.view.View;

/**
 * Moves the exam back through previousQuestion when the previous button is clicked.
 */
class PrevQuestionClickListener implements View.OnClickListener {
	final PoetrySingleExamActivity activity;

	PrevQuestionClickListener(PoetrySingleExamActivity activity) {
		this.activity = activity;
	}

	/**
	 * Checks no bound itself; any limit at the first question rests with previousQuestion.
	 */
	@Override
	public void onClick(View v) {
		this.activity.previousQuestion();
	}
}
