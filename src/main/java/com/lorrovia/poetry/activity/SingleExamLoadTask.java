/*
 * compute makes the request with a count of 10 and keeps the response in a field, and onResult
 * reads it afterwards, so the two must run in that order.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.MessageUtils;

import java.util.List;

/**
 * Loads ten exam questions using the current user and exam type, then shows the first question
 * and the help.
 */
class SingleExamLoadTask implements BackgroundTask {
	final PoetrySingleExamActivity activity;
	ApiResponse result;

	SingleExamLoadTask(PoetrySingleExamActivity activity) {
		this.activity = activity;
		this.result = null;
	}

	@Override
	public Integer compute(Object... objects) {
		UserBean user = PoetryApplication.getInstance().getAccount();
		this.result = PoetryApi.getUnitList(user.getUid(),
				user.getAccessKey(), this.activity.examType, 10);
		return Integer.valueOf(1);
	}

	@Override
	public void onResult(Integer object) {
		// A null response shows the request error. A failed response changes nothing and shows no
		// message.
		if (this.result == null) {
			MessageUtils.showToast(this.activity, this.activity.getResources()
					.getText(R.string.request_error));
		} else if (this.result.isSuccess()) {
			this.activity.questions = ((List) this.result.getData());
			// index is reset before showQuestion so a new list starts at its first entry.
			this.activity.index = 0;
			this.activity.showQuestion();
			this.activity.showHelp();
		}
	}
}
