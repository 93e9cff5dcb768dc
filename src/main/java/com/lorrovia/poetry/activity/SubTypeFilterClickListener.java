/*
 * Opens the sub-type filter. A click starts FilterOptionsTask with type 1, which loads the sub
 * types and shows them in a dialog.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.util.LoadingController;

class SubTypeFilterClickListener implements View.OnClickListener {
	final PoetrySubActivity activity;

	SubTypeFilterClickListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoadingController.getInstance().executeWithFlag(this.activity, false,
				new FilterOptionsTask(this.activity, 1), new Object[0]);
	}
}
