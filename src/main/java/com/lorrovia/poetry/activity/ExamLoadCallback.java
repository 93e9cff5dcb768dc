/*
 * Loads the simulation exam for the owner's examType as a BackgroundTask: compute fetches it with
 * the signed-in account's uid and access key and keeps the response in result, and onResult then
 * reads that field. A null response shows a request error toast; a successful one becomes the
 * question list, starts the timer and shows the first question.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.view.MessageUtils;

import java.util.List;

/**
 * 加载考试卷子
 */
class ExamLoadCallback implements BackgroundTask
{
    ExamLoadCallback(PoetryExamActivity owner)
    {
        result = null;
        this.owner = owner;
    }

    public Integer compute(Object[] args)
    {
        UserBean user = PoetryApplication.getInstance().getAccount();
        result = PoetryApi.getSimulationList(user.getUid(), user.getAccessKey(), owner.examType);
        // The returned state is not read by onResult, which decides by result alone.
        return 1;
    }

    public void onResult(Integer state)
    {
        if (result == null)
        {
            // 读取失败
            MessageUtils.showToast(owner, owner.getResources().getText(R.string.request_error));
        }
        else
        {
            if (result.isSuccess())
            {
                owner.questions = (List)result.getData();

                owner.startTimer();
                // 设置栏目
                owner.subjectText.setText(owner.formatSubject(owner.index, owner.questions.size()));
                // 加载第一个问题
                owner.index = 0;
                owner.showQuestion();
            }
        }
    }

    ApiResponse result;
    final PoetryExamActivity owner;
}
