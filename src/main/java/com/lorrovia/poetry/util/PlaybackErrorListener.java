/*
 * Error handler for the playMusic player: AudioPlayer shows the error and stops playback, then the
 * caller's completion listener, if any, is told the track is over.
 */
package com.lorrovia.poetry.util;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener
{

    final AudioPlayer owner;
    
    private final MediaPlayer.OnCompletionListener listener;
    
    PlaybackErrorListener(AudioPlayer audioPlayer, MediaPlayer.OnCompletionListener listener) {
        owner = audioPlayer;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        owner.onPlaybackError();
        
        if (this.listener != null) {
            listener.onCompletion(mp);
        }
        
        // Returning true keeps MediaPlayer from calling a completion listener after the error.
        return true;
    }

}
