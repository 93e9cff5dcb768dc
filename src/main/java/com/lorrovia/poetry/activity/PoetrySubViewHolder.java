/*
 * Caches the child views of one subtypeitem row for PoetrySubAdapter, so that getView can restyle
 * a recycled row without searching for its views again.
 */
package com.lorrovia.poetry.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PoetrySubViewHolder {
    final PoetrySubAdapter adapter;
    ImageView icon;
    TextView title;
    FrameLayout frame;
    ImageView state;
    TextView download;
    
    public PoetrySubViewHolder(final PoetrySubAdapter adapter) {
        this.adapter = adapter;
    }
    
}
