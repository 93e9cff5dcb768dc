package com.lorrovia.poetry.activity;

import android.view.View;

/**
 * Moves the exam on through nextQuestion when the primary button is clicked.
 */
class SingleExamPrimaryClickListener implements View.OnClickListener {
	final PoetrySingleExamActivity activity;

	SingleExamPrimaryClickListener(PoetrySingleExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.nextQuestion();
	}
}
