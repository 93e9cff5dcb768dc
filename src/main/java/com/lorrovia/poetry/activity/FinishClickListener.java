/*
 * Closes the download management activity when the view it is attached to is clicked.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    
    final PoetrySubDownMgrActivity activity;

    FinishClickListener(PoetrySubDownMgrActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
