/*
 * Caches the child views of one subtypeitem row for PoetryItemAdapter, so that a recycled row can
 * be filled without looking its views up again.
 */
package com.lorrovia.poetry.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PoetryItemViewHolder {
    final PoetryItemAdapter adapter;
    ImageView icon;
    TextView title;
    FrameLayout frame;
    ImageView state;
    TextView download;
    
    public PoetryItemViewHolder(final PoetryItemAdapter adapter) {
        this.adapter = adapter;
    }
    
}
