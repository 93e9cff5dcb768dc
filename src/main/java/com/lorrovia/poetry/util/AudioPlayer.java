/*
 * Plays app audio through three MediaPlayer slots held by one lazily created instance: a looping
 * sound effect, a bundled music resource, and a streamed URL played over a looping background
 * track. All slots share the single playing flag, which pause and resume read and which the
 * listener classes set or clear when playback starts, ends or fails. Starting music or a stream
 * first stops what is playing. stop releases the music and background players but leaves the
 * effect player to stopEffect.
 */
package com.lorrovia.poetry.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.view.MessageUtils;

import java.io.IOException;

public class AudioPlayer
{
	private static AudioPlayer instance;
	
	private MediaPlayer backgroundPlayer;
	
	private MediaPlayer musicPlayer;
	
	private MediaPlayer effectPlayer;
	
	/**
	 * Package-private so PreparedListener can set it once a streamed track really starts;
	 * playEffect also sets it while only an effect loops.
	 */
	boolean playing;
	
	private Context context;
	
	private AudioPlayer()
	{
		context = PoetryApplication.getInstance();
	}
	
	public static AudioPlayer getInstance()
	{
		if(instance == null)
		{
			instance = new AudioPlayer();
		}
		
		return instance;
	}
	
	/**
	 * Each reference is nulled in finally, so a player whose stop throws is still dropped; the
	 * effect player is not touched here.
	 */
	private void releasePlayers()
	{
		if (musicPlayer != null)
		{
			try
			{
				musicPlayer.stop();
				musicPlayer.release();
			}
			finally
			{
				musicPlayer = null;
			}
		}
		
		if (backgroundPlayer != null)
		{
			try
			{
				backgroundPlayer.stop();
				backgroundPlayer.release();
			}
			finally
			{
				backgroundPlayer = null;
			}
		}
	}

    /**
     * Reached from both error listeners; it tells the user, then tears down all music and
     * background playback.
     */
    final void onPlaybackError()
	{
		Log.e("aaaa", "Error occurred while playing audio.");
        MessageUtils.showToast(context, context.getString(R.string.connot_play));
        stop();
	}
	
	/**
	 * The effect loops until stopEffect is called, or until the next effect replaces it. Because
	 * playing is shared, starting an effect can be blocked by music that is playing.
	 */
	public synchronized void playEffect(final int effect) {
		// stopEffect clears playing in every case, so by the next check the flag is false and a
		// new effect is always created.
		if(playing || effectPlayer != null)
		{
			stopEffect();
		}
		
    	if(!playing) {
        	try {
         	   effectPlayer = MediaPlayer.create(context, effect);
         	   
         	   // MediaPlayer.create returns null when the resource cannot be opened; then nothing
         	   // plays and playing stays false.
         	   if (effectPlayer != null)
         	   {
        		   effectPlayer.setLooping(true);
         		   effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
         		   effectPlayer.start();
         		   playing = true;
         	   } 
        	} catch (Exception e) 
        	{
        		Log.e("aaaa","Unexpected IOException.", e);
        		effectPlayer.release();
				effectPlayer = null;
        	}
    	}
    }
	
	public synchronized void playMusic(int resId, final MediaPlayer.OnCompletionListener listener)
	{
		if(playing)
		{
			stop();
		}
		
		if (!playing)
		{
			// A resId of zero or below is ignored, which leaves everything stopped.
			if (resId > 0)
			{
				musicPlayer = MediaPlayer.create(context, resId);
				
				if (musicPlayer != null)
				{
					musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					// On completion the player is stopped before the caller's listener runs; on
					// error the caller's completion listener runs too, after the error toast.
					musicPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, listener));
					musicPlayer.setOnErrorListener(new PlaybackErrorListener(this, listener));
					playing = true;
					musicPlayer.start();
				} 
			}
		}
	}
	
        public synchronized void playUrl(final String url, final MediaPlayer.OnCompletionListener listener
        		) {
    	if(playing)
    	{
    		stop();
    	}

    	if(!playing) {
        	try {
        	   // The background loop is created first; if it fails to load, the URL is not played
        	   // at all.
        	   backgroundPlayer = MediaPlayer.create(context, R.raw.bgsound);
        	   
        	   if (backgroundPlayer != null)
        	   {
        		   backgroundPlayer.setLooping(true);
        		   backgroundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
         		   // playing is true from here, before the stream is ready; PreparedListener sets
         		   // it again when playback begins.
         		   playing = true;
         		   backgroundPlayer.start();
         		   
         		   musicPlayer = new MediaPlayer();
        		   // setDataSource has to come before prepareAsync; preparation does not block,
        		   // and PreparedListener starts the track.
        		   musicPlayer.setDataSource(url);
        		   musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        		   musicPlayer.setOnPreparedListener(new PreparedListener(this, listener));
        		   musicPlayer.prepareAsync();
        	   } 
        	} catch (IOException e) {
        		Log.e("aaaa","Unexpected IOException.", e);
        		backgroundPlayer.release();
				backgroundPlayer = null;
				musicPlayer.release();
				musicPlayer = null;
        	}
    	}
    }
    
    public synchronized void reset() {
    	stop();
    }
    
    public synchronized void stop() {
    	try
    	{
    	  releasePlayers();
    	}
    	finally {
    		playing = false;
    	}
    }
    
    /**
     * Only acts when a music player exists, so an effect on its own is never paused; the
     * background loop pauses along with the music.
     */
    public synchronized void pause() {
    	if(playing) {
    		if (musicPlayer != null)
    		{
    			playing = false;
    			musicPlayer.pause();
    			
        		if (backgroundPlayer != null)
        		{
        			backgroundPlayer.pause();
        		}
    		}
    	}
    }
    
    /**
     * Restarts the music and background players that pause stopped; with no music player it does
     * nothing.
     */
    public synchronized void resume() {
    	if(!playing) {
    		if (musicPlayer != null) {
    			playing = true;
    			musicPlayer.start();
    			
        		if (backgroundPlayer != null)
        		{
        			 backgroundPlayer.start();
        		}
    		}
    	}
    }
    
    /**
     * Releases only the effect player; the music and background players keep running, yet playing
     * is cleared either way.
     */
    public synchronized void stopEffect() {
		if (effectPlayer != null)
		{
			try
			{
				effectPlayer.stop();
				effectPlayer.release();
			}
			finally
			{
				effectPlayer = null;
			}
		}
		playing = false;
    }
}
