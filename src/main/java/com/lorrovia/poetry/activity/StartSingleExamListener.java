/*
 * Switches from this exam to PoetrySingleExamActivity with the same examType under
 * sigle_exam_type_intent, finishing the current exam screen.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class StartSingleExamListener implements View.OnClickListener
{

    StartSingleExamListener(PoetryExamActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Intent i = new Intent(owner, PoetrySingleExamActivity.class);
        i.putExtra("sigle_exam_type_intent", owner.examType);
        owner.startActivity(i);
        owner.finish();
    }

    final PoetryExamActivity owner;
}
