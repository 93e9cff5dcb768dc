/*
 * Offers the crash dump file for sending by email through the chooser that StorageUtil.sendEmail
 * opens; without the file a click does nothing.
 */
package com.lorrovia.poetry.activity;

import android.net.Uri;
import android.view.View;

import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;

class ReportErrorListener implements View.OnClickListener {

	final PoetryListActivity activity;

	ReportErrorListener(PoetryListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		File file = new File(StorageUtil.getForceDumpPath());
        if (file.exists()) {
            StorageUtil.sendEmail(this.activity, "force close report",
                    "Report Poetry Error", Uri.fromFile(file),
                    "reports@example.com");
        }
	}
}
