/*
 * Opens the author filter. A click starts FilterOptionsTask with type 0 through LoadingController,
 * and that task loads the authors and shows them in a dialog.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.util.LoadingController;

class AuthorFilterClickListener implements View.OnClickListener {
	final PoetrySubActivity activity;

	AuthorFilterClickListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoadingController.getInstance().executeWithFlag(this.activity, false,
				new FilterOptionsTask(this.activity, 0), new Object[0]);
	}
}
