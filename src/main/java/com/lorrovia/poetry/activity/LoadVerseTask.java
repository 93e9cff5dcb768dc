/*
 * Downloads the current verse's mp3 in the background and plays it when done. onPreExecute stops
 * the shared player, disables the play button and shows the loading text; doInBackground and
 * onPostExecute only cast between the raw AsyncTask types and fetchVerse and onVerseLoaded. On
 * success the verse gets level 100, is saved through DownLoadService, its path is stored in
 * audioUrl and played with the owner's completion listener; on failure an error text replaces the
 * progress bar.
 */
package com.lorrovia.poetry.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lorrovia.poetry.DownLoadService;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;

/**
 * 下载诗句的音频，成功后开始播放
 * 
 * 
 */
class LoadVerseTask extends AsyncTask
{
    LoadVerseTask(PoetryVerseActivity owner)
    {
        this.owner = owner;
    }

    protected String fetchVerse(Void... args)
    {
        String url = null;
        // Any exception from the download leaves url null, which onVerseLoaded treats like an
        // empty result.
        try
        {
            url = PoetryApi.downloadFile(owner.currentVerse.getMp3(), StorageUtil.getAudioPath(
                    owner.currentVerse.getMp3(), owner.currentVerse.getTypeId()));
        }
        catch (Exception e)
        {
            // 下载失败时返回null
        }
        return url;
    }

    protected void onVerseLoaded(String url)
    {
        super.onPostExecute(url);
        // The play button is re-enabled in both outcomes, undoing onPreExecute.
        owner.playButton.setEnabled(true);
        if (!TextUtils.isEmpty(url))
        {
            owner.currentVerse.setLevel(100);
            DownLoadService.saveDownloadedBean(owner, owner.currentVerse);
            owner.audioUrl = url;

            owner.progressBar.setVisibility(View.GONE);
            owner.loadingText.setVisibility(View.GONE);

            owner.playButton.setCheckState(true);
            // audioPrepared true tells PlayCheckListener that a later check should resume rather
            // than start the file again.
            owner.audioPrepared = true;
            AudioPlayer.getInstance().playUrl(owner.audioUrl, owner.completionListener);
        }
        else
        {
            owner.progressBar.setVisibility(View.GONE);
            owner.loadingText.setText(R.string.load_verse_error);
            owner.playButton.setCheckState(false);
        }
    }

    protected Object doInBackground(Object[] args)
    {
        return fetchVerse((Void[]) args);
    }

    protected void onPostExecute(Object url)
    {
        onVerseLoaded((String) url);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        AudioPlayer.getInstance().stop();
        owner.playButton.setEnabled(false);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.loadingText.setVisibility(View.VISIBLE);
        owner.loadingText.setText(R.string.loading_verse);
    }

    final PoetryVerseActivity owner;
}
