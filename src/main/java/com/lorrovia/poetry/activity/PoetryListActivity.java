/*
 * Shows the poetry categories, which are stored in PoetryApplication, through a PoetryAdapter on a
 * ShelveListView. refreshList picks the offline or online path and may start a PoetryLoadTask
 * through LoadingController. onLoadMore starts the same task when the list asks for more. onCreate
 * also offers an update when the intent's "version" is above the installed version code. A second
 * back press within two seconds ends the process.
 */
package com.lorrovia.poetry.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.util.LoadingController;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.ShelveListView;

public class PoetryListActivity extends BaseActivity implements
		LoadMoreListener {

	/**
	 * Time of the last back press in milliseconds; starting at 0 makes the first press always show
	 * the toast.
	 */
	private long lastBackPressTime = 0L;

	/**
	 * Created the first time a category list is available, then reused and refilled with
	 * updateItems.
	 */
	PoetryAdapter adapter;
	LoginInfoListener callback;
	ShelveListView listView;
	/**
	 * Stays -1 until onLoadMore records the position that asked for more.
	 */
	int selectedIndex = -1;
	TextView hintText;

	/**
	 * There are two modes. When offline, the category list is built locally if none is kept, then
	 * the adapter is refreshed and a load runs if a user is logged in. Otherwise, with no kept list,
	 * a load is started, and with a kept list the adapter is only refreshed.
	 */
	public void refreshList() {
		if (PoetryApplication.getInstance().isOffline()) {
			if (PoetryApplication.getInstance().getCategories() == null) {
				// Built from PoetryApi only when nothing is stored; later offline refreshes reuse
				// the stored list.
				PoetryApplication.getInstance().setCategories(true,
						PoetryApi.getCategories(this));
			}

			if (this.adapter == null) {
				this.adapter = new PoetryAdapter(this,
						this.listView.getOnItemClickListener(),
						PoetryApplication.getInstance().getCategories(), true);
				this.listView.setAdapter(this.adapter);
			} else {
				// The mode is switched before the items are replaced, so the new items are shown
				// in offline mode.
				this.adapter.setOffline(true);
				this.adapter.updateItems(PoetryApplication.getInstance()
						.getCategories(), false);
			}

			// Even offline, a logged-in user still starts a load.
			if (PoetryApplication.getInstance().getAccount() != null) {
				LoadingController.getInstance().execute(this,
						new PoetryLoadTask(this));
			}
		} else if (PoetryApplication.getInstance().getCategories() == null) {
			// With no stored list and no account, nothing loads and the adapter stays null.
			if (PoetryApplication.getInstance().getAccount() != null) {
				LoadingController.getInstance().execute(this,
						new PoetryLoadTask(this));
			}
		} else if (this.adapter == null) {
			this.adapter = new PoetryAdapter(this,
					this.listView.getOnItemClickListener(),
					PoetryApplication.getInstance().getCategories(), false);
			this.listView.setAdapter(this.adapter);
		} else {
			this.adapter.setOffline(false);
			this.adapter.updateItems(PoetryApplication.getInstance()
					.getCategories(), false);
		}
	}

	@Override
	public void onLoadMore(int index) {
		// Loading more only happens when online and a user is logged in. selectedIndex records
		// which item asked for it.
		if (!PoetryApplication.getInstance().isOffline()
				&& PoetryApplication.getInstance().getAccount() != null) {
			selectedIndex = index;
			LoadingController.getInstance().execute(this,
					new PoetryLoadTask(this));
		}
	}

	public void setCallback(LoginInfoListener callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poetrylist);
		this.listView = (ShelveListView) findViewById(android.R.id.list);
		hintText = (TextView) findViewById(R.id.poetrylist_txt);
		hintText.setText(getResources().getString(R.string.bb_info));
		hintText.setOnClickListener(new ReportErrorListener(this));
		// Must come before refreshList, because the adapter is built with
		// listView.getOnItemClickListener().
		this.listView.setOnItemClickListener(new CategoryItemClickListener(this));
		this.listView.setLoadMoreListener(this);
		this.setCallback(new LoginInfoCallback(this));
		this.refreshList();

		int version = this.getIntent().getIntExtra("version", -1);
		int currentVer = PoetryApplication.getInstance().getVersionCode();
		// Both values must be known: a missing "version" extra (-1) or a version code of -1 never
		// shows the dialog.
		if (currentVer > -1 && version > currentVer) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getString(R.string.app_update_title));
			dialog.setMessage(getString(R.string.app_update_msg));
			dialog.setPositiveButton(getString(R.string.download),
					new DownloadListener(this));
			dialog.setNegativeButton(getString(R.string.cancel), null);
			dialog.create().show();
		}
	}

	@Override
	protected void onDestroy() {
		LoadingController.getInstance().destroy(this);
		// Leaving the list also resets the shared ImageLoader and empties its cache.
		ImageLoader.getInstance().reset();
		ImageLoader.getInstance().clearCache();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			long currentTime = System.currentTimeMillis();
			// For example, a press at 0 ms shows the toast, and a press at 1500 ms exits. A press
			// at 2500 ms instead shows the toast again and restarts the window.
			if (currentTime - lastBackPressTime >= 2000L) {
				Toast.makeText(this, R.string.exit_notify, Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				finish();
				PoetryApplication.getInstance().resetState();
				// Ends the process after clearing the application state, so the next launch starts
				// fresh.
				System.exit(0);
			}
			result = true;
		} else {
			// Keys other than back go through the normal handling.
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
