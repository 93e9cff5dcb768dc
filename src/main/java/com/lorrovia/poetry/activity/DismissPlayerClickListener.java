/*
 * Closes the help dialog on the exam screen. The shared AudioPlayer is stopped first so its sound
 * does not go on after the dialog is gone.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.util.AudioPlayer;

class DismissPlayerClickListener implements View.OnClickListener {
	final PoetrySingleExamActivity activity;

	DismissPlayerClickListener(PoetrySingleExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AudioPlayer.getInstance().stop();
		this.activity.helpDialog.dismiss();
	}
}
