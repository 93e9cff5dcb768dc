/*
 * Opens the sub-download screen for the poetry shown in the index activity, passing that poetry's
 * id under the extra key "type_id_i".
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class OpenSubDownListener implements View.OnClickListener {

	final PoetryIndexActivity activity;

	OpenSubDownListener(PoetryIndexActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(this.activity, PoetrySubDownActivity.class);
    	it.putExtra("type_id_i", this.activity.poetry.getId());
    	this.activity.startActivity(it);
	}
}
