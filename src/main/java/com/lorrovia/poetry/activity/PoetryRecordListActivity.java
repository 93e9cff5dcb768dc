/*
 * Lists recorded files. A LoadRecordFilesTask starts in onCreate and is cancelled in onDestroy.
 * Item clicks go to RecordItemClickListener. recordFiles, recordAdapter, listView and
 * selectedIndex are package-visible, so other classes in the package can reach them.
 */
package com.lorrovia.poetry.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;

import java.io.File;

public class PoetryRecordListActivity extends BaseActivity {

	/**
	 * Null until loaded; onDestroy drops the reference.
	 */
	File[] recordFiles = null;

	RecordListAdapter recordAdapter;
	private LoadRecordFilesTask loadTask;

	ListView listView;
	private ImageView backImage;
	/**
	 * -1 means no item is selected.
	 */
	int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.poetryrecordlist);
		this.listView = (ListView) this.findViewById(android.R.id.list);
		this.backImage = (ImageView) findViewById(R.id.poetryrecordlist_back_img);
		this.backImage.setOnClickListener(new RecordListFinishListener(this));
		this.loadTask = new LoadRecordFilesTask(this);
		// The task takes no parameters, so an empty array is passed.
		this.loadTask.execute(new Void[0]);
		this.listView.setOnItemClickListener(new RecordItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (this.loadTask != null) {
			// cancel(true) may interrupt the task while it runs; the reference is then dropped.
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		if (this.recordFiles != null) {
			this.recordFiles = null;
		}
		// Resets the shared player in case a recording was playing.
		AudioPlayer.getInstance().reset();
		super.onDestroy();
	}
}
