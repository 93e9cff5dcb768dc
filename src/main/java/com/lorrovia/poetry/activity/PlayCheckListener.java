/*
 * Drives playback from the play button's checked state using the owner's audioUrl and
 * audioPrepared: no audioUrl means the file must first be fetched by LoadVerseTask, and
 * audioPrepared tells whether the player already holds this verse and can simply resume or pause.
 */
package com.lorrovia.poetry.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.view.CheckableImageView;
import com.lorrovia.poetry.view.OnCheckedChangeListener;

class PlayCheckListener implements OnCheckedChangeListener
{
    PlayCheckListener(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    public void onCheckedChanged(CheckableImageView view, boolean isChecked)
    {
        if (isChecked)
        {
            if (owner.audioUrl == null)
            {
                // 本地没有声音数据，则重新加载
                if (owner.loadTask != null)
                {
                    // An earlier load is cancelled before a new one starts, so only the new task's
                    // result reaches onPostExecute.
                    owner.loadTask.cancel(true);
                }
                // A verse with no mp3 name shows the no-audio text and unchecks the button instead
                // of loading.
                if (TextUtils.isEmpty(owner.currentVerse.getMp3()))
                {
                    owner.progressBar.setVisibility(View.GONE);
                    owner.loadingText.setVisibility(View.VISIBLE);
                    owner.loadingText.setText(R.string.load_verse_null);
                    owner.playButton.setCheckState(false);
                }
                else
                {
                    owner.loadTask = new LoadVerseTask(owner);
                    owner.loadTask.execute(new Void[0]);
                }
            }
            else
            {
                // 判断播放器的播放状态
                if (owner.audioPrepared)
                {
                    AudioPlayer.getInstance().resume();
                }
                else
                {
                    // Set before playUrl so that unchecking during playback pauses it.
                    owner.audioPrepared = true;
                    AudioPlayer.getInstance().playUrl(owner.audioUrl, owner.completionListener);
                }
            }
        }
        else
        {
            // 取消选中时，只有已经开始播放才暂停
            if (owner.audioPrepared)
            {
                // Unchecking while loading or before playback started leaves the player alone.
                AudioPlayer.getInstance().pause();
            }
        }
    }

    final PoetryVerseActivity owner;
}
