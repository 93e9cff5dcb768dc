package com.lorrovia.poetry.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Dialog without a title bar or decor background. It can cancel when a touch lands outside the
 * view with id android.R.id.background.
 */
public class BaseDialog extends Dialog {
	
	protected Context context = null;

	/**
	 * Mirrors setCanceledOnTouchOutside, so dispatchTouchEvent knows whether to perform its own
	 * outside check.
	 */
	protected boolean touchOutsideEnabled = false;
	
	/**
	 * @param context Context
	 */
	public BaseDialog(Context context) {
		super(context);
		// the dialog is drawn without a title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
	}

	/**
	 * @param context Context
	 * @param cancelable boolean
	 * @param cancelListener OnCancelListener
	 */
	protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		this(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first touch-down of a gesture is tested. The event is still passed on
		// afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && touchOutsideEnabled) {
			// If the background is currently visible, let touch outside (background part) cancel
			View background = findViewById(android.R.id.background);
			if (background != null) {				
				Rect rc = new Rect();
				background.getHitRect(rc);
				// Hit-rect coordinates are relative to the parent, while the event coordinates are
				// relative to the window. They line up only if the background's parent sits at the
				// window origin.
				if (!rc.contains((int)ev.getX(), (int)ev.getY())) {					
					cancel();
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		View decor = window.getDecorView();
		if (window != null && decor != null) {
			// Removing the decor background and padding lets the content layout fill the window
			// edge to edge.
			decor.setBackgroundDrawable(null);
			decor.setPadding(0, 0, 0, 0);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#setCanceledOnTouchOutside(boolean)
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {		
		touchOutsideEnabled = cancel;
		super.setCanceledOnTouchOutside(cancel);
	}




	
}
