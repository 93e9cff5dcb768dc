package com.lorrovia.poetry.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Static helpers for showing short messages and simple alerts.
 */
public class MessageUtils {

	/**
	 * @param context Context
	 * @param text CharSequence
	 * @param toastLength int
	 * @return Toast
	 */
	public static Toast makeToast(Context context, CharSequence text, int toastLength) {
		Toast toast = Toast.makeText(context, text, toastLength);
		// Toasts are centred on screen rather than shown at the default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Sets the duration again with the same length already given to makeText.
		toast.setDuration(toastLength);
		return toast;
	}

	/**
	 * @param context Context
	 * @param text CharSequence
	 */
	public static void showToast(Context context, CharSequence text) {
		makeToast(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @param context Context
	 * @param message CharSequence
	 * @param positiveButtonText CharSequence
	 */
	public static void showAlert(Context context, CharSequence message, CharSequence positiveButtonText) {
		// The alert has a single button with no click listener, so pressing it simply closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message); 
		builder.setPositiveButton(positiveButtonText, null);
		builder.create().show();
	}

}
