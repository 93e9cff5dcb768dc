/*
 * Loads one page of verses for the activity's author, sub type and type through PoetryApi, then
 * installs the result in the grid's adapter. compute stores the response in the result field, and
 * onResult, which must run after it, reads that field. When the reset flag is set, the page is
 * reset to -1 and the grid is rebuilt from stored data even if the request fails.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.MessageUtils;

import java.util.ArrayList;

class PoetrySubLoadTask implements BackgroundTask {

    final PoetrySubDownActivity activity;
    ApiResponse result;
    boolean reset;

    public PoetrySubLoadTask(PoetrySubDownActivity activity, boolean reset) {
        this.activity = activity;
        this.result = null;
        this.reset = reset;
        // The page is reset in the constructor, before compute reads it.
        if (reset) {
            activity.currentPage = -1;
        }
    }

    @Override
    public Integer compute(Object... params) {
        // The account uid and access key come from the application's account; the page argument is
        // -1 on reset.
        result = PoetryApi.getVerseList(PoetryApplication.getInstance().getAccount().getUid(), PoetryApplication.getInstance().getAccount()
                .getAccessKey(), activity.authorId, activity.subTypeId, activity.typeId, reset ? -1 : activity.currentPage, -1);
        // onResult ignores this value; the result field carries the response.
        return 1;
    }

    @Override
    public void onResult(Integer value) {
        // A null result still rebuilds the grid on reset, so stored verses appear without fetched
        // ones; in either case an error toast is shown.
        if (result == null) {
            if (reset) {
                if (activity.adapter == null) {
                    activity.adapter = new PoetrySubAdapter(activity, null, activity.typeId);
                    activity.gridView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.updateItems(null, reset, activity.typeId);
                    if (reset) {
                        activity.currentPage = -1;
                    }
                }
            }
            MessageUtils.showToast(activity, activity.getResources().getText(R.string.request_error));
        } else if (result.isSuccess()) {
            if (activity.adapter == null) {
                activity.adapter = new PoetrySubAdapter(activity, (ArrayList) result.getData(), activity.typeId);
                activity.gridView.setAdapter(activity.adapter);
            } else {
                // On reset, updateItems re-merges the stored list with the data; otherwise the
                // data is appended.
                activity.adapter.updateItems((ArrayList) result.getData(), reset, activity.typeId);
                if (reset) {
                    activity.currentPage = -1;
                }
            }
        }
    }

}
