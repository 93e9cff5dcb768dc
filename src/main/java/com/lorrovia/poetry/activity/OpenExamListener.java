/*
 * Opens PoetrySingleExamActivity for the shown poetry, passing its id as the exam type under
 * sigle_exam_type_intent, the key BaseSingleExamActivity reads it from.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class OpenExamListener implements View.OnClickListener
{
    OpenExamListener(PoetryIndexActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Intent i = new Intent(owner, PoetrySingleExamActivity.class);
        i.putExtra("sigle_exam_type_intent", owner.poetry.getId());
        owner.startActivity(i);
    }

    final PoetryIndexActivity owner;
}
