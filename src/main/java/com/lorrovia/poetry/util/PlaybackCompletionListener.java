/*
 * Fires when a music resource started by playMusic ends: stops the AudioPlayer, which releases its
 * players, then notifies the caller's listener if one was given.
 */
package com.lorrovia.poetry.util;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{

    final AudioPlayer owner;
    
    private final MediaPlayer.OnCompletionListener listener;
    
	PlaybackCompletionListener(AudioPlayer o, MediaPlayer.OnCompletionListener listener) {
		owner = o;
        this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		owner.stop();
		if (this.listener != null) {
			listener.onCompletion(mp);
		}
	}
}
