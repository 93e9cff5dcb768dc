/*
 * Handles an error on a streamed track: AudioPlayer reports it and stops everything, then the
 * caller's completion listener learns that playback ended.
 */
package com.lorrovia.poetry.util;

import android.media.MediaPlayer;

class MusicErrorListener implements MediaPlayer.OnErrorListener
{

    final PreparedListener owner;
    
    private final MediaPlayer.OnCompletionListener listener;
    
    MusicErrorListener(PreparedListener audioPlayer, MediaPlayer.OnCompletionListener listener) {
        owner = audioPlayer;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        owner.owner.onPlaybackError();
        
        if (this.listener != null) {
            listener.onCompletion(mp);
        }
        
        // Returning true marks the error as handled, so MediaPlayer does not also call a
        // completion listener.
        return true;
    }

}
