/*
 * Loads the category list for the list activity's selected index from PoetryApi and installs it in
 * that activity's adapter. compute stores the response in the result field, which onResult then
 * reads, so result stays null until compute has run.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.MessageUtils;

import java.util.List;

/**
 * Background task to get poetry data.
 */
class PoetryLoadTask implements BackgroundTask{
	final PoetryListActivity activity;
	
	 ApiResponse  result;
	 
	 PoetryLoadTask(PoetryListActivity activity){
		 this.activity = activity;
		 this.result = null;
	 }

	@Override
	public Integer compute(Object... params) {
		result = PoetryApi.getTypeList(PoetryApplication.getInstance().getAccount().getUid(), 
		PoetryApplication.getInstance().getAccount().getAccessKey(),
		this.activity.selectedIndex, -1);
		return 1;
	}

	@Override
	public void onResult(Integer data) {
		if(result == null){
			MessageUtils.showToast(this.activity, this.activity.getResources().getText(R.string.request_error));
			return;
		}
		if(result.isSuccess()){
			if(activity.adapter == null){
				// The first successful load creates an online adapter reusing the list view's
				// current item click listener; later loads switch the adapter online and replace
				// its items.
				activity.adapter = new PoetryAdapter(activity, this.activity.listView.getOnItemClickListener(), (List) result.getData(), false);
				activity.listView.setAdapter(activity.adapter);
			}else{
				activity.adapter.setOffline(false);
				activity.adapter.updateItems((List)result.getData(), true);
			}
			// The loaded items are also stored on the application object.
			PoetryApplication.getInstance().setCategories(false, activity.adapter.getItems());
		}else{
			MessageUtils.showToast(this.activity, result.getMessage());
		}
	}
}
