/*
 * Fetches the choices for one of the two filter dialogs on the sub screen and then shows them.
 * compute makes the network call and keeps the response in a field, and onResult reads that field,
 * so compute must run first. Type 0 loads the authors for the activity's typeId, and any other
 * value loads the sub types.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.bean.IdNameBean;
import com.lorrovia.poetry.bean.Option;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.MessageUtils;

import java.util.List;

class FilterOptionsTask implements BackgroundTask {
	final PoetrySubActivity activity;
	private ApiResponse result;
	private int type;

	public FilterOptionsTask(PoetrySubActivity activity, int type) {
		this.activity = activity;
		this.result = null;
		this.type = type;
	}

	@Override
	public Integer compute(Object... params) {
		if (this.type == 0) {
			this.result = PoetryApi.getAuthorList(PoetryApplication.getInstance().getAccount().getUid(),
					PoetryApplication.getInstance().getAccount().getAccessKey(), -1, -1, this.activity.typeId);
		} else {
			this.result = PoetryApi.getSubTypeList(PoetryApplication.getInstance().getAccount().getUid(),
					PoetryApplication.getInstance().getAccount().getAccessKey(), -1, -1);
		}
		// The return value carries nothing; the response reaches onResult through the result
		// field.
		return Integer.valueOf(1);
	}

	@Override
	public void onResult(Integer object) {
		if (this.result == null) {
			// There are three outcomes: no response shows the generic request error, a failed
			// response shows the server's own message, and a success opens the matching dialog.
			MessageUtils.showToast(this.activity, this.activity.getResources().getText(
					R.string.request_error));
		} else if (!this.result.isSuccess()) {
			MessageUtils.showToast(this.activity, this.result.getMessage());
		} else {
			if (this.type == 0) {
				if (this.result.isSuccess()) {
					List list = (List) this.result.getData();
					// An entry with id -1 goes in front, so choosing position 0 stores -1 as the
					// author id.
					list.add(
							0,
							new IdNameBean(-1, -1, this.activity.getResources().getString(
									R.string.all_author)));

					this.activity.showAuthorDialog(list);
				}
			} else if (this.result.isSuccess()) {
				List list = (List) this.result.getData();
				// As with authors, the first option has id -1, and SubTypeItemClickListener copies
				// that into subTypeId.
				list.add(
						0,
						new Option(-1, "", -1, this.activity.getResources().getString(
								R.string.all_sub_type)));
				this.activity.showTypeDialog(list);
			}
		}
	}
}
