/*
 * Starts the full exam with the chosen exam type.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class ExamStartClickListener implements View.OnClickListener {
	final PoetrySingleExamActivity activity;

	ExamStartClickListener(PoetrySingleExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, PoetryExamActivity.class);
		intent.putExtra("sigle_exam_type_intent", this.activity.examType);
		this.activity.startActivity(intent);
		// Finishing here removes the single-exam screen from the back stack, so Back from the exam
		// does not return to it.
		this.activity.finish();
	}
}
