/*
 * Applies the sub type chosen in the dialog by closing it, storing the option's id as subTypeId
 * and reloading.
 */
package com.lorrovia.poetry.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorrovia.poetry.bean.Option;

class SubTypeItemClickListener implements AdapterView.OnItemClickListener {
	final PoetrySubActivity activity;

	SubTypeItemClickListener(PoetrySubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		this.activity.typeDialog.dismiss();
		Option item = (Option) arg0.getItemAtPosition(position);
		// The leading "all" option has id -1.
		this.activity.subTypeId = item.getId();
		this.activity.loadData();
	}
}
