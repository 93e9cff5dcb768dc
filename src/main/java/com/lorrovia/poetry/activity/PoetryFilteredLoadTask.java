/*
 * Loads a page of verses filtered by the activity's author, sub type and type ids, then fills or
 * updates the grid. The constructor, compute and onResult share the activity's currentPage and
 * adapter. compute sends the request and stores the response, and onResult reads that response to
 * create the adapter or pass it new items.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.MessageUtils;

import java.util.ArrayList;

class PoetryFilteredLoadTask implements BackgroundTask {
	final PoetrySubActivity activity;
	ApiResponse result;
	boolean reload;

	public PoetryFilteredLoadTask(PoetrySubActivity activity, boolean reload) {
		this.activity = activity;
		this.result = null;
		this.reload = reload;
		// A reload resets currentPage to -1 at once, before the request is built.
		if (reload)
			activity.currentPage = -1;
	}

	@Override
	public Integer compute(Object... params) {
		this.result = PoetryApi.getVerseList(PoetryApplication.getInstance().getAccount().getUid(),
				PoetryApplication.getInstance().getAccount().getAccessKey(), this.activity.authorId, this.activity.subTypeId,
				this.activity.typeId, this.reload ? -1 : this.activity.currentPage, -1);

		return Integer.valueOf(1);
	}

	@Override
	public void onResult(Integer object) {
		// A null response shows the request error. A failed response is dropped without any
		// message.
		if (this.result == null) {
			MessageUtils.showToast(this.activity, this.activity.getResources().getText(
					R.string.request_error));
		} else if (this.result.isSuccess()) {
			// The first load builds the adapter even when the result is empty; later loads toast
			// on empty, emptying the list on a reload, and otherwise append or replace.
			if (this.activity.adapter == null) {
				this.activity.adapter = new PoetryItemAdapter(this.activity,
						(ArrayList) this.result.getData());
				this.activity.gridView.setAdapter(this.activity.adapter);
			} else {
				ArrayList items = (ArrayList) this.result.getData();
				if (items.size() < 1) {
					MessageUtils.showToast(this.activity, this.activity.getResources()
							.getText(R.string.no_more_poetry));
					if (this.reload)
						this.activity.adapter.updateItems(items, true);
				} else {
					// When items are present, reload decides between replacing and appending, and
					// after a reload currentPage is set back to -1.
					this.activity.adapter.updateItems(items, this.reload);
					if (this.reload)
						this.activity.currentPage = -1;
				}
			}
			// playEntrySound is a play-once flag for the entry sound and is cleared before the sound
			// plays.
			if (this.activity.playEntrySound) {
				this.activity.playEntrySound = false;
				// typeMode 0 plays the list-entry sound, and any other mode plays the record-start
				// sound.
				if (this.activity.typeMode == 0)
					AudioPlayer.getInstance().playMusic(R.raw.comeinlist, null);
				else
					AudioPlayer.getInstance().playMusic(R.raw.beginrecord, null);
			}
		}
	}
}
