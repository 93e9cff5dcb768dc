/*
 * Splash screen. It shows the logo full screen, posts message 19098 to SplashHandler after 1500 ms
 * and starts SplashLoadTask through LoadingController at the same moment. The back key removes the
 * pending message and finishes. handler, latestVersion and isReady are not private, so other
 * classes in the package can reach them.
 */
package com.lorrovia.poetry.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.LoadingController;

import java.io.File;

public class PoetrySplashActivity extends BaseActivity {
	public Handler handler = null;
	public int latestVersion = -1;
	boolean isReady = false;

	final boolean fileExists(String path) {
		return new File(path).exists();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundResource(R.drawable.logo);
		this.setContentView(view);
		this.handler = new SplashHandler(this);
		// 19098 is the message id; removeMessages below must use the same value.
		this.handler.sendEmptyMessageDelayed(19098, 1500L);
		// Started alongside the 1500 ms delay, with a false flag and an empty argument array.
		LoadingController.getInstance().executeWithFlag(this, false, new SplashLoadTask(this), new Object[0]);
	}

	@Override
	protected void onDestroy() {
		LoadingController.getInstance().destroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.handler != null) {
				// Removing the message first stops the delayed handling from running after back is
				// pressed.
				this.handler.removeMessages(19098);
			}
			this.finish();
		}

		// The key is still passed to the superclass after finish.
		return super.onKeyDown(keyCode, event);
	}
}
