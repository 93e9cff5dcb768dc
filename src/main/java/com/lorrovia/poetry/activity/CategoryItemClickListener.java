/*
 * Handles taps on category cells of the list activity: it either asks the user to log in through a
 * dialog or opens the index screen for the tapped item.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.view.LoginDialog;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{

	final PoetryListActivity activity;
	
	CategoryItemClickListener(PoetryListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Since && binds tighter than ||, the dialog appears when no account is stored, or when an
        // adapter exists and shows offline data.
        if(this.activity.adapter != null 
        		&& this.activity.adapter.isOffline()
        		|| PoetryApplication.getInstance().getAccount() == null){ //offline
        	new LoginDialog(this.activity, this.activity.callback).show();
        }else{
        	Intent intent = new Intent(this.activity, PoetryIndexActivity.class);
            intent.putExtra("poetry_index_i", position);
            this.activity.startActivity(intent);
        }
	}
}
