/*
 * Treats a touch on the search box's right-hand icon as a search request, and lets other touches
 * through to the text field.
 */
package com.lorrovia.poetry.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lorrovia.poetry.util.LoadingController;
import com.lorrovia.poetry.util.Logger;

class SearchTouchListener implements View.OnTouchListener {
	final PoetrySubActivity activity;

	SearchTouchListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on the right compound drawable (the search icon) count
		Drawable drawable = activity.searchEdit.getCompoundDrawables()[2];
		if ((drawable != null)
				&& (event.getX() > this.activity.searchEdit.getWidth()
						- this.activity.searchEdit.getPaddingRight()
						- drawable.getIntrinsicWidth())) {
			// Only the down event searches, but every event in the icon area returns true, so the
			// field itself does not act on it.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.hideKeyboard(this.activity.searchEdit);
				String q = activity.searchEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(q)) {
					LoadingController.getInstance().execute(this.activity,
							new PoetryVerseLoadTask(this.activity, true), new Object[] {
									q });
				} else {
					activity.loadData();
				}
			}
			Logger.log("edittext onTouch:" + true);
			return true;
		}
		Logger.log("edittext onTouch:flase");
		return false;
	}
}
