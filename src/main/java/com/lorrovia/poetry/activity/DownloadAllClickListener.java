/*
 * Queues downloads for the grid items now on screen, and starts the download service when anything
 * was queued.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.DownLoadService;
import com.lorrovia.poetry.bean.PoetrySubBean;

class DownloadAllClickListener implements View.OnClickListener {
	final PoetrySubDownActivity activity;

	DownloadAllClickListener(PoetrySubDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no adapter or no items there is nothing to queue, so the click is ignored.
		if ((this.activity.adapter == null)
				|| (this.activity.adapter.getItems() == null)) {
			return;
		}
		// Only the visible range is walked. For example, with positions 4 to 9 on screen, items
		// outside that range are left as they are.
		int firstPos = this.activity.gridView.getFirstVisiblePosition();
		int lastPos = this.activity.gridView.getLastVisiblePosition();
		boolean queued = false;

		// Queue every visible item that is not fully downloaded yet
		for (int i = firstPos; i <= lastPos; i++) {
			PoetrySubBean bean = (PoetrySubBean) this.activity.adapter.getItems().get(i);
			if (bean.getLevel() < 100) {
				DownLoadService.addToDownloadQueue(this.activity, bean);
				queued = true;
			}
		}
		// startAllDownloads runs only when at least one item was added, so a screen of finished
		// items starts nothing.
		if (queued)
			DownLoadService.startAllDownloads(this.activity);
		this.activity.adapter.notifyDataSetChanged();
	}
}
