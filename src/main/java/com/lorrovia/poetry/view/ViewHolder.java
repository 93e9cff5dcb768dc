/*
 * Caches a row's image and title views for QuickVerseAdapter, so recycled rows skip the view
 * lookups.
 */
package com.lorrovia.poetry.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final QuickVerseAdapter adapter;
    ImageView imageView;
    TextView titleView;

    ViewHolder(QuickVerseAdapter a) {
        adapter = a;
    }
}
