/*
 * Toggles a tapped download row in the adapter's selection and redraws the grid, so that the row's
 * border and tick change.
 */
package com.lorrovia.poetry.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

class ToggleSelectionListener implements AdapterView.OnItemClickListener {
    
    final PoetrySubDownMgrActivity activity;

    ToggleSelectionListener(PoetrySubDownMgrActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SparseBooleanArray checkedItems = activity.adapter.getSelection();
        // With a CursorAdapter, the id is the row's _id, which is the key that bindView and
        // ClearSelectedDownloadsClickListener use.
        int index = (int) id;
        activity.adapter.setSelected(index, !checkedItems.get(index));
        // Redrawing makes bindView apply the red or white border for the new state.
        activity.adapter.notifyDataSetChanged();
    }

}
