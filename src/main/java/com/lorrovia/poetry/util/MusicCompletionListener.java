/*
 * Fires when a streamed track ends: stops the AudioPlayer, which releases the music and the
 * background loop, then notifies the caller's listener if one was given.
 */
package com.lorrovia.poetry.util;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener
{
    final PreparedListener owner;
    
    private final MediaPlayer.OnCompletionListener listener;
    
	MusicCompletionListener(PreparedListener o, MediaPlayer.OnCompletionListener listener) {
		owner = o;
        this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		owner.owner.stop();
		if (this.listener != null) {
			listener.onCompletion(mp);
		}
	}
}
