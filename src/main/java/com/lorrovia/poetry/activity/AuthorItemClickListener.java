/*
 * Applies the author picked in the author dialog: it closes the dialog, stores the chosen bean's
 * id on the activity and reloads the list.
 */
package com.lorrovia.poetry.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorrovia.poetry.bean.IdNameBean;

class AuthorItemClickListener implements AdapterView.OnItemClickListener {
	final PoetrySubActivity activity;

	AuthorItemClickListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		this.activity.authorDialog.dismiss();
		IdNameBean item = (IdNameBean) arg0.getItemAtPosition(position);
		// The "all authors" entry that FilterOptionsTask puts first has id -1, so choosing it sets
		// authorId to -1.
		this.activity.authorId = item.getId();
		this.activity.loadData();
	}
}
