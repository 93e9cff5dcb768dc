package com.lorrovia.poetry.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views. The adapter reference is held but never read in this class.
 */
class ViewHolder {

    final PoetrySubAdapter adapter;
    ImageView imageView;
    TextView titleView;

    ViewHolder(PoetrySubAdapter a) {
        adapter = a;
    }
}
