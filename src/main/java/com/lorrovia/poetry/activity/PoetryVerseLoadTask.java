/*
 * Runs a text search over verses of the activity's type and shows the hits in the grid. compute
 * needs the search text as its first parameter and stores the response, and onResult then creates,
 * fills or updates the adapter.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.MessageUtils;

import java.util.ArrayList;

class PoetryVerseLoadTask implements BackgroundTask {
	final PoetrySubActivity activity;
	ApiResponse result;
	boolean reload;

	public PoetryVerseLoadTask(PoetrySubActivity activity, boolean reload) {
		this.activity = activity;
		this.result = null;
		this.reload = reload;
		// A new search starts from page -1 because currentPage is reset before compute runs.
		if (reload)
			activity.currentPage = -1;
	}

	@Override
	public Integer compute(Object... params) {
		// params[0] must be a String; the searches in this package pass the trimmed, non-empty
		// query.
		this.result = PoetryApi.searchVerses(PoetryApplication.getInstance().getAccount().getUid(),
				PoetryApplication.getInstance().getAccount().getAccessKey(), this.activity.typeId, "Verse", (String) params[0],
				this.reload ? -1 : this.activity.currentPage, -1);

		return Integer.valueOf(1);
	}

	@Override
	public void onResult(Integer object) {
		if (this.result == null) {
			MessageUtils.showToast(this.activity, this.activity.getResources().getText(
					R.string.request_error));
		} else if (this.result.isSuccess()) {
			ArrayList items = (ArrayList) this.result.getData();
			// An empty page shows a toast; it empties the list only for a new search.
			if (items.size() < 1) {
				MessageUtils.showToast(this.activity, this.activity.getResources()
						.getText(R.string.no_more_poetry));
				// The null check is needed because a first search with no hits has no adapter yet,
				// and no adapter is made for an empty result.
				if (this.reload && this.activity.adapter != null)
					this.activity.adapter.updateItems(items, true);
			} else if (this.activity.adapter == null) {
				this.activity.adapter = new PoetryItemAdapter(this.activity, items);
				this.activity.gridView.setAdapter(this.activity.adapter);
			} else {
				// A reload replaces the items shown; otherwise the new page is added to them.
				this.activity.adapter.updateItems(items, this.reload);
			}
		}
	}
}
