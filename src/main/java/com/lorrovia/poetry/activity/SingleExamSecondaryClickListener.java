package com.lorrovia.poetry.activity;

import android.view.View;

/**
 * Moves the exam on through advanceQuestion when the secondary button is clicked.
 */
class SingleExamSecondaryClickListener implements View.OnClickListener {
	final PoetrySingleExamActivity activity;

	SingleExamSecondaryClickListener(PoetrySingleExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.advanceQuestion();
	}
}
