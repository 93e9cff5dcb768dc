/*
 * Restarts PoetryExamActivity with the exam type this result screen was opened with (-1 if
 * absent), then finishes the result screen.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class ReExamListener implements View.OnClickListener
{
    ReExamListener(PoetryExamResultActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        // 返回考试界面
        Intent i = new Intent(owner, PoetryExamActivity.class);
        i.putExtra("sigle_exam_type_intent",
                owner.getIntent().getIntExtra("sigle_exam_type_intent", -1));
        owner.startActivity(i);
        owner.finish();
    }

    final PoetryExamResultActivity owner;
}
