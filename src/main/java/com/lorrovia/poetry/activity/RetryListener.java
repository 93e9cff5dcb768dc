/*
 * Reopens PoetrySingleExamActivity with the exam type this result screen received (-1 when
 * absent), then finishes the result screen.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class RetryListener implements View.OnClickListener
{
    RetryListener(PoetryExamResultActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        // 以相同的考试类型重新进入单题考试
        Intent i = new Intent(owner, PoetrySingleExamActivity.class);
        i.putExtra("sigle_exam_type_intent", owner.getIntent().getIntExtra(
                "sigle_exam_type_intent", -1));
        owner.startActivity(i);
        owner.finish();
    }

    final PoetryExamResultActivity owner;
}
