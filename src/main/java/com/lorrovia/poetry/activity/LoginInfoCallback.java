/*
 * Reacts to login details by showing a hint built from the user's name and library, extended for
 * non-official users, then starting the category load without a progress dialog.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.util.LoadingController;

class LoginInfoCallback implements LoginInfoListener{

	final PoetryListActivity activity;
	
	LoginInfoCallback(PoetryListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoginInfo(UserBean user) {
		String text = activity.getResources().getString(R.string.bb_login_info1,user.getUsername(), user.getLibrary());
		if(!user.isOfficial()){
			text += activity.getResources().getString(R.string.bb_login_info2);
		}
		activity.hintText.setText(text);
		LoadingController.getInstance().executeWithFlag(activity, false, 
				new PoetryLoadTask(activity));
	}
}
