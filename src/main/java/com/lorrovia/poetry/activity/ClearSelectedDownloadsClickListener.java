/*
 * Collects the download rows marked in the adapter's selection and asks DownLoadService to remove
 * them in one call. The selection keys are the row ids that ToggleSelectionListener stores.
 */
package com.lorrovia.poetry.activity;

import android.util.SparseBooleanArray;
import android.view.View;

import com.lorrovia.poetry.DownLoadService;

import java.util.ArrayList;

class ClearSelectedDownloadsClickListener implements View.OnClickListener {
    
    final PoetrySubDownMgrActivity activity;

    ClearSelectedDownloadsClickListener(PoetrySubDownMgrActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.adapter!=null){
            SparseBooleanArray checkedItems = activity.adapter.getSelection();
            ArrayList<Integer> deleteIds = new ArrayList<Integer>();
            final int size = checkedItems.size();
            for(int i=0;i<size;i++){
                // Deselecting stores false instead of removing the key, so only entries whose
                // value is true are taken.
                if(checkedItems.valueAt(i)){
                    deleteIds.add(checkedItems.keyAt(i));
                }
            }
            // Nothing is sent to the service when no entry is currently selected.
            if (deleteIds.size() > 0) {
                DownLoadService.removeDownloads(activity, deleteIds);
            }
        }
    }

}
