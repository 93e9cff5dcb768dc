/*
 * Shows one poem at a time for recording. The intent supplies a list of PoetrySubBean and a start
 * index. loadVerses splits the current poem's content into sections with StorageUtil and shows
 * them through StyledTextAdapter. setPoemIndex is the one step that changes the poem and reloads
 * it. A help dialog is shown once per application flag, and onDestroy stops the recorder and the
 * player and closes the dialog.
 */
package com.lorrovia.poetry.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.AudioRecorder;
import com.lorrovia.poetry.util.StorageUtil;
import com.lorrovia.poetry.view.BaseDialog;
import com.lorrovia.poetry.view.CheckableImageView;

import java.util.ArrayList;

public class PoetryRecordActivity extends BaseActivity {

	/**
	 * A raw list from "poetryverse_list_i"; loadVerses casts each element to PoetrySubBean.
	 */
	ArrayList poetryList;
	/**
	 * Sections of the current poem, replaced on every loadVerses call.
	 */
	private ArrayList verseList;

	CheckableImageView playButton;

	private ListView listView;
	private ImageView backImage;
	private ImageView playlistImage;
	private ImageView preImage;
	private ImageView nextImage;
	private ImageView recordImage;

	/**
	 * Null until the first loadVerses call.
	 */
	PoetrySubBean currentPoem = null;
	BaseDialog helpDialog;
	/**
	 * Comes from "poetryverse_index_i" with a default of 0 and must be a valid position in
	 * poetryList.
	 */
	int poemIndex = 0;

	private void showHelp() {
		// The help shows only while isRecordHelpShown is false. setRecordHelpShown(true) below
		// marks it as shown.
		if (!PoetryApplication.getInstance().isRecordHelpShown()) {
			this.helpDialog = new BaseDialog(this);
			this.helpDialog.setContentView(R.layout.help);
			View image = this.helpDialog.findViewById(android.R.id.background);
			image.setBackgroundResource(R.drawable.record_help);
			// The parameters are changed in place to the screen size stored by the application,
			// not set again through setLayoutParams.
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.width = PoetryApplication.getInstance().getScreenWidth();
			params.height = PoetryApplication.getInstance().getScreenHeight();
			TextView textView = (TextView) this.helpDialog
					.findViewById(android.R.id.text1);
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) textView
					.getLayoutParams();
			// Places the help text at the bottom centre.
			lp1.gravity = Gravity.CENTER | Gravity.BOTTOM;
			textView.setLayoutParams(lp1);
			textView.setText(R.string.record_help);
			image.setOnClickListener(new RecordDismissListener(this));
			this.helpDialog.show();
			// Set right after showing, so the help appears only once.
			PoetryApplication.getInstance().setRecordHelpShown(true);
			AudioPlayer.getInstance().playMusic(R.raw.startrecord, null);
		}

	}

	private void bindListeners() {
		playButton.setOnCheckedChangeListener(new RecordCheckListener(this));
		recordImage.setOnClickListener(new RecordListOpenListener(this));
		backImage.setOnClickListener(new RecordFinishListener(this));
		preImage.setOnClickListener(new RecordPrevListener(this));
		nextImage.setOnClickListener(new RecordNextListener(this));
		playlistImage.setOnClickListener(new RecordSelectDialogListener(this));
	}

	/**
	 * Requires a non-null poetryList and a poemIndex in range, or get throws. The play button is
	 * set back to unchecked so each newly loaded poem starts stopped.
	 */
	final void loadVerses() {
		this.currentPoem = (PoetrySubBean) this.poetryList.get(this.poemIndex);
		this.verseList = StorageUtil.parseSections(this.currentPoem
				.getContent());
		this.listView
				.setAdapter(new StyledTextAdapter(this, this.verseList));
		this.playButton.setChecked(false);
	}

	public void setPoemIndex(int index) {
		this.poemIndex = index;
		loadVerses();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poetryverse);
		this.listView = (ListView) findViewById(android.R.id.list);
		this.playButton = (CheckableImageView) findViewById(R.id.poetryverse_play);
		this.playButton.setImageResource(R.drawable.poetryverse_record);
		this.backImage = (ImageView) findViewById(R.id.poetryverse_back_img);
		this.playlistImage = (ImageView) findViewById(R.id.poetryverse_playlist_img);
		this.preImage = (ImageView) findViewById(R.id.poetryverse_pre);
		this.nextImage = (ImageView) findViewById(R.id.poetryverse_next);
		this.recordImage = (ImageView) findViewById(R.id.poetryverse_record_img);
		this.recordImage.setVisibility(View.VISIBLE);

		// These two must be read before loadVerses, which depends on both.
		this.poemIndex = getIntent().getIntExtra("poetryverse_index_i", 0);
		this.poetryList = getIntent().getParcelableArrayListExtra(
				"poetryverse_list_i");

		bindListeners();
		loadVerses();
		showHelp();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps it from outliving its activity's window.
		AudioRecorder.getInstance().stopRecording();
		AudioPlayer.getInstance().stop();
		if (this.helpDialog != null) {
			this.helpDialog.dismiss();
		}
		super.onDestroy();
	}

}
