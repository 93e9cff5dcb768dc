/*
 * Leaves the exam result screen for PoetryListActivity, finishing the result activity so back does
 * not return to it.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class HomeListener implements View.OnClickListener
{
    HomeListener(PoetryExamResultActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Intent i = new Intent(owner, PoetryListActivity.class);
        owner.startActivity(i);
        owner.finish();
    }

    final PoetryExamResultActivity owner;
}
