/*
 * Closes the index activity it was built with whenever the bound view is clicked.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class IndexCloseClickListener implements View.OnClickListener {

	final PoetryIndexActivity activity;
	
	IndexCloseClickListener(PoetryIndexActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
