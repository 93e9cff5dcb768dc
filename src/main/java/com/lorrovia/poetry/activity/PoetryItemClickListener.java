/*
 * Opens the detail screen for a tapped grid item. It passes the whole current item list together
 * with the tapped position, so the next screen can start at that item.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PoetryItemClickListener implements AdapterView.OnItemClickListener {
	final PoetrySubActivity activity;

	PoetryItemClickListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		// typeMode 0 opens the verse screen and typeMode 1 the record screen; with any other mode
		// the tap does nothing.
		if (this.activity.typeMode == 0) {
			Intent intent = new Intent(this.activity, PoetryVerseActivity.class);
			intent.putExtra("poetryverse_index_i", pos);
			intent.putParcelableArrayListExtra("poetryverse_list_i", this.activity.adapter
					.getItems());
			this.activity.startActivity(intent);
		} else if (this.activity.typeMode == 1) {
			Intent intent = new Intent(this.activity, PoetryRecordActivity.class);
			intent.putExtra("poetryverse_index_i", pos);
			intent.putParcelableArrayListExtra("poetryverse_list_i", this.activity.adapter
					.getItems());
			this.activity.startActivity(intent);
		}
	}
}
