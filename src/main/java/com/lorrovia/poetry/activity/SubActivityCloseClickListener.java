/*
 * Leaves the sub screen by finishing the activity when its close control is clicked.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class SubActivityCloseClickListener implements View.OnClickListener {
	final PoetrySubActivity activity;

	SubActivityCloseClickListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
