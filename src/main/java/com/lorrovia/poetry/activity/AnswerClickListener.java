/*
 * Handles a tap on any of the four answer buttons of BaseSingleExamActivity: it turns the button's
 * view id into an index 0 to 3, disables every option, then compares that index with the current
 * question's answer. A match raises the totals and plays the tick animation; otherwise the cross
 * is shown and the correct option is pointed out.
 */
package com.lorrovia.poetry.activity;

import android.view.View;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.QuestionBean;

/**
 * 选择题回答按钮的点击事件
 *
 */
class AnswerClickListener implements View.OnClickListener
{
    AnswerClickListener(BaseSingleExamActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        // -1 stays for any view id other than the four options, and the id != -1 check below makes
        // such a tap count as wrong.
        int id = -1;// 点击的索引
        switch (v.getId())
        {
            case R.id.singleexam_a:
                id = 0;
                break;
            case R.id.singleexam_b:
                id = 1;
                break;
            case R.id.singleexam_c:
                id = 2;
                break;
            case R.id.singleexam_d:
                id = 3;
                break;
        }
        // Options are disabled before scoring, so further taps can't score the same question again
        // while its feedback plays.
        owner.setOptionsEnabled(false);// 使得选项按钮不可用

        if (owner.questions != null)
        {
            QuestionBean question = (QuestionBean)owner.questions.get(owner.index);
            if (question != null)
            {
                // showQuestion hides answerImage with GONE, so the first answer on each question
                // has to make it visible again.
                if (owner.answerImage.getVisibility() == View.GONE)
                {
                    // 显示动画的view
                    owner.answerImage.setVisibility(View.VISIBLE);
                }
                // 判断是否正确
                if (id != -1 && question.getAnswerIndex() == id)
                {
                    // 答对了一题

                    owner.correctCount++;
                    // Example: a question worth 5 answered correctly takes score from 10 to 15 and
                    // correctCount from 2 to 3.
                    owner.score += question.getScore();

                    owner.answerImage.setImageResource(R.drawable.yes);
                    // The owner's completion listener is handed on to the yes sound, so it runs
                    // after that sound rather than right away.
                    owner.playButtonAnimation(owner.answerImage, owner.getCompletionListener());
                }
                else
                {
                    // 答错了则首先显示答错的图标
                    owner.answerImage.setImageResource(R.drawable.wrong);
                    // 然后显示正确的答案
                    owner.playAnswerAnimation(owner.answerImage, owner.getOptionView(question.getAnswerIndex()),
                            owner.getCompletionListener());
                }
            }
        }
    }

    final BaseSingleExamActivity owner;
}
