/*
 * Starts a streamed track once prepareAsync from playUrl completes. It first attaches completion
 * and error listeners that stop the AudioPlayer and pass the caller's listener on, then sets
 * playing so that pause and resume act on the track.
 */
package com.lorrovia.poetry.util;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener
{
    final AudioPlayer owner;
    
    private final MediaPlayer.OnCompletionListener listener;
    
    PreparedListener(AudioPlayer o, MediaPlayer.OnCompletionListener listener) {
        owner = o;
        this.listener = listener;
    }
    @Override
    public void onPrepared(MediaPlayer player)
    {
    	player.setOnCompletionListener(new MusicCompletionListener(this, this.listener));
    	player.setOnErrorListener(new MusicErrorListener(this, this.listener));
    	owner.playing = true;
    	player.start();
    }
    
}
