package com.lorrovia.poetry.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorrovia.poetry.util.LoadingController;

/**
 * Runs a search on the IME Go action. A non-empty query loads verses from scratch, and an
 * empty one reloads the default data.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final PoetrySubActivity activity;

	SearchEditorActionListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Soft keyboards report the action without a key event
		if ((actionId == EditorInfo.IME_ACTION_GO)
				&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
			this.activity.hideKeyboard(this.activity.searchEdit);
			String q = this.activity.searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(q)) {
				LoadingController.getInstance().execute(this.activity,
						new PoetryVerseLoadTask(this.activity, true), new Object[] {
								q });
			} else {
				this.activity.loadData();
			}
			return true;
		}
		return false;
	}
}
