/*
 * Closes the dialog when it is cancelled and has the owning LoadingController cancel and release
 * its pending work.
 */
package com.lorrovia.poetry.util;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final LoadingController owner;
	DialogCancelListener(LoadingController ref)
	{
		owner = ref;
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		owner.cancelAndRelease();
	}
}
