package com.lorrovia.poetry.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

	final PoetryIndexActivity activity;
	
	FinishClickListener2(PoetryIndexActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
