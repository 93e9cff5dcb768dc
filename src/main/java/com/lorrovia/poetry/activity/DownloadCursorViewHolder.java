/*
 * Caches the child views of one subtypeitem row for DownloadCursorAdapter: newView fills it in,
 * and bindView reads it back from the view tag.
 */
package com.lorrovia.poetry.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class DownloadCursorViewHolder {
    
    final DownloadCursorAdapter adapter;

    ImageView icon;
    TextView title;
    FrameLayout frame;
    ImageView state;
    TextView download;
    

    public DownloadCursorViewHolder(final DownloadCursorAdapter adapter) {
        this.adapter = adapter;
    }
    
}
