/*
 * Shows one poem's sections and plays its audio, moving through a list of poems passed in the
 * intent. loadVerse reads the poem at verseIndex and shows its parsed sections. It then plays the
 * local audio file, starts a LoadVerseTask when the audio is not yet local, or shows a no-audio
 * message when the poem has no audio path. setVerseIndex switches poems and forces a fresh
 * playUrl, and the play mode from preferences decides whether the previous and next buttons show.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.AppPrefs;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;
import com.lorrovia.poetry.view.CheckableImageView;

import java.util.ArrayList;

public class PoetryVerseActivity extends BaseActivity {

	private ListView verseList;
	TextView loadingText;
	private ImageView backImage;
	private ImageView playlistImage;
	private ImageView prevImage, nextImage;
	ProgressBar progressBar;
	CheckableImageView playButton;
	LoadVerseTask loadTask;
	private ImageView recordImage;
	ArrayList verses;
    private ArrayList verseItems;
	MediaPlayer.OnCompletionListener completionListener;
	private PowerManager.WakeLock wakeLock;
	PoetrySubBean currentVerse = null;
	String audioUrl = null;
	/**
	 * When true, loadVerse resumes the player instead of loading the file again.
	 */
	boolean audioPrepared = false;
	
	/**
	 * Index into verses of the poem on screen; 0 when the intent carries no index.
	 */
	int verseIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poetryverse);
		
		verseList = (ListView) findViewById(android.R.id.list);
		playButton = (CheckableImageView) findViewById(R.id.poetryverse_play);
		backImage = (ImageView) findViewById(R.id.poetryverse_back_img);
		playlistImage = (ImageView) findViewById(R.id.poetryverse_playlist_img);
		loadingText = (TextView) findViewById(R.id.poetryverse_loading_txt);
		progressBar = (ProgressBar) findViewById(R.id.poetryverse_bar);
		prevImage = (ImageView) findViewById(R.id.poetryverse_pre);
		nextImage = (ImageView) findViewById(R.id.poetryverse_next);
		recordImage = (ImageView) findViewById(R.id.poetryverse_record_img);
		recordImage.setVisibility(View.VISIBLE);
        setPlayIcon(AppPrefs.getPlayMode());
		verseIndex = getIntent().getIntExtra("poetryverse_index_i",0);
		// Entries must be PoetrySubBean, since loadVerse casts the one it reads.
		verses = getIntent().getParcelableArrayListExtra("poetryverse_list_i");
	
		completionListener = new VerseCompletionListener(this);
		bindListeners();
		loadVerse();

		recordImage.setOnClickListener(new PlayToggleListener(this));
	}
	
	private void bindListeners() {
		playButton.setOnCheckedChangeListener(new PlayCheckListener(this));
		
		backImage.setOnClickListener(new CloseClickListener(this));
		
		prevImage.setOnClickListener(new PrevClickListener(this));
		
		nextImage.setOnClickListener(new NextClickListener(this));
		
		playlistImage.setOnClickListener(new ShowListClickListener(this));
	}
	
	final void loadVerse() {
		// verseIndex must lie within the list, or get throws.
		currentVerse = (PoetrySubBean) verses.get(verseIndex);
        verseItems = StorageUtil.parseSections(currentVerse.getContent());

        verseList.setAdapter(new StyledTextAdapter(this, verseItems));

		// Local audio file, or null when it has not been downloaded yet
		audioUrl = PoetryApi.getExistingFilePath(
				currentVerse.getMp3(), currentVerse.getTypeId());
		// An earlier task is cancelled first so that only the task for the current poem keeps
		// running.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (audioUrl == null) {
			// With neither a local file nor an audio path nothing can be played, so the message
			// shows and the play button is unchecked.
			if (TextUtils.isEmpty(currentVerse.getMp3())) {
				progressBar.setVisibility(View.GONE);
				loadingText.setVisibility(View.VISIBLE);
				loadingText.setText(R.string.load_verse_null);
				playButton.setCheckState(false);
			}else {
				loadTask = new LoadVerseTask(this);
				loadTask.execute(new Void[0]);
			}
		}else {
			progressBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
			playButton.setCheckState(true);
			// setVerseIndex clears audioPrepared before calling here, so switching poems always
			// reaches playUrl rather than resume.
			if(audioPrepared) {
	            AudioPlayer.getInstance().resume();
	        }else {
	        	audioPrepared = true;
	        	AudioPlayer.getInstance().playUrl(audioUrl, completionListener);
	        }
		} 
	}
	
	/**
	 * The screen is kept bright while this activity is visible; the lock is released in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		acquireWakeLock();
	}

	@Override
	protected void onStop() {
		releaseWakeLock();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (loadTask!=null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		
	    releaseWakeLock();
	    // Releases the shared player's state once this screen is destroyed.
	    AudioPlayer.getInstance().reset();
		super.onDestroy();
	}
	
	/**
	 * The lock is nulled after release so the next onStart creates and acquires a fresh one.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
	        wakeLock.release();
	        wakeLock = null;
	    }
	}
	/**
	 * Creates and acquires a lock only when none exists; the flags turn the screen on, keep it
	 * bright, and with ON_AFTER_RELEASE keep it lit briefly after release.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
	        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	        if (pm != null) {
	            if (wakeLock == null) {
	                wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getCanonicalName());
	                if (wakeLock != null) {
	                    wakeLock.acquire();
	                }
	            }
	        }
	    }
	}

    /**
     * Mode 0 shows the first play icon and hides previous and next; any other mode shows the
     * second icon and both buttons.
     */
    public void setPlayIcon(int mode) {
        if (mode == 0) {
            recordImage.setImageResource(R.drawable.play_1);
            prevImage.setVisibility(View.GONE);
            nextImage.setVisibility(View.GONE);
        }else {
            recordImage.setImageResource(R.drawable.play_2);
            prevImage.setVisibility(View.VISIBLE);
            nextImage.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Clearing audioPrepared first makes loadVerse start the new poem's audio with playUrl instead
	 * of resuming the old one.
	 */
	public void setVerseIndex(int index) {
		audioPrepared = false;
		verseIndex = index;
		loadVerse();
	}
}
