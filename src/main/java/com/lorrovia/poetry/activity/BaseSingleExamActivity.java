/*
 * Base screen for four-option single-choice questions: onCreate binds the layout's views and gives
 * all four option buttons one shared AnswerClickListener, which reads questions and index, adds to
 * score and correctCount, and starts the right or wrong animation. Subclasses fill questions and
 * index, then call showQuestion, which resets the per-question state; overriding
 * getCompletionListener lets them act once the answer sound finishes. Views are only assigned in
 * onCreate, so showQuestion and setOptionsEnabled need it to have run first.
 */
package com.lorrovia.poetry.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.QuestionBean;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.LoadingController;
import com.lorrovia.poetry.view.VisibilityTextView;

import java.util.List;

/**
 * 单选题考试界面的基类，包括标题栏、选项等
 * 
 * 
 */
public class BaseSingleExamActivity extends BaseActivity
{

    /**
     * 选项A、B、C、D按钮
     */
    private ImageView optionA, optionB, optionC, optionD;

    /**
     * 表示 对 或 错 的提示图片
     */
    ImageView answerImage;

    /**
     * 左上角的关闭按钮
     */
    private ImageView backImage;

    /**
     * 当前考试类型
     */
    protected int examType = -1;

    /**
     * 问题列表，由子类赋值
     */
    protected List questions;

    /**
     * 当前索引
     */
    protected int index = 0;

    /**
     * 分数，答对一道题加上该题的分数
     */
    protected int score = 0;

    /**
     * 答对的题数
     */
    protected int correctCount = 0;

    /**
     * 题目小标题
     */
    TextView subtitleView;

    /**
     * 题目内容
     */
    private VisibilityTextView questionView;

    /**
     * 考试图片
     */
    protected ImageView examImage;

    /**
     * 选项按钮的监听器
     */
    private android.view.View.OnClickListener optionClickListener = new AnswerClickListener(this);

    /**
     * 根据索引返回对应的选项按钮，索引无效时返回选项A
     * 
     * @param index 选项索引
     */
    ImageView getOptionView(int index)
    {
        // Maps a 0-based answer index to its button; any value outside 0 to 3, including -1, falls
        // through to option A.
        if (index == 0)
        {
            return optionA;
        }
        else if (index == 1)
        {
            return optionB;
        }
        else if (index == 2)
        {
            return optionC;
        }
        else if (index == 3)
        {
            return optionD;
        }

        return optionA;
    }

    /**
     * 播放回答正确的动画
     * 
     * @param v 动画控件
     * @param listener 声音播放完成后的回调
     */
    protected void playButtonAnimation(View v, MediaPlayer.OnCompletionListener listener)
    {
        // The click sound gets no callback; the caller's listener goes to YesAnimationListener and
        // is tied to the later yes sound.
        AudioPlayer.getInstance().playMusic(R.raw.buttonsound, null);
        // Shrinks the view from twice its size to normal around its own centre (pivot 0.5, 0.5)
        // over the 600 ms set below.
        ScaleAnimation scaleAnimation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setAnimationListener(new YesAnimationListener(this, listener));
        v.startAnimation(scaleAnimation);
    }

    /**
     * 播放回答错误的动画，之后提示正确的选项
     * 
     * @param v 动画控件
     * @param answerView 正确答案的选项按钮
     * @param listener 声音播放完成后的回调
     */
    protected void playAnswerAnimation(View v, View answerView, MediaPlayer.OnCompletionListener listener)
    {
        // Same click sound and 2x-to-1x scale as playButtonAnimation; only the handler run at the
        // end differs.
        AudioPlayer.getInstance().playMusic(R.raw.buttonsound, null);
        ScaleAnimation scaleAnimation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // At the end, WrongAnimationListener plays the wrong sound with listener and pulses
        // answerView to point out the correct option.
        scaleAnimation.setAnimationListener(new WrongAnimationListener(this, listener, answerView));
        scaleAnimation.setDuration(600);
        v.startAnimation(scaleAnimation);
    }

    /**
     * 设置选项点击是否可用，不可用时半透明显示
     * 
     * @param b 是否可用
     */
    protected void setOptionsEnabled(boolean b)
    {
        // While disabled, no option takes a tap until showQuestion enables them again, so a
        // question can't be answered twice during its feedback.
        optionA.setEnabled(b);
        optionB.setEnabled(b);
        optionC.setEnabled(b);
        optionD.setEnabled(b);
        // Integer division gives 255 (opaque) when enabled and 127 (about half transparent) when
        // disabled.
        optionA.setAlpha(255 / (b ? 1 : 2));
        optionB.setAlpha(255 / (b ? 1 : 2));
        optionC.setAlpha(255 / (b ? 1 : 2));
        optionD.setAlpha(255 / (b ? 1 : 2));
    }

    /**
     * 获取声音播放完成之后的回调方法，子类可重写
     * 
     * @return 默认为null
     */
    public MediaPlayer.OnCompletionListener getCompletionListener()
    {
        // With null the yes and wrong sounds end with no follow-up; subclasses override this to
        // act once those sounds finish.
        return null;
    }

    /**
     * 重置分数
     */
    protected void resetScore()
    {
        // Both totals are cleared together; onCreate calls this so each new screen starts from
        // zero.
        score = 0;
        correctCount = 0;
    }

    /**
     * Moves to the previous index. Nothing happens at index 0.
     */
    public void previousQuestion()
    {
        // Moving back only changes index and redraws the question; score and correctCount are left
        // as they are.
        if (index > 0)
        {
            index--;
            showQuestion();
        }
    }

    /**
     * 显示某个问题
     */
    protected void showQuestion()
    {
        // Does nothing until questions is set; index must be a valid position in the list or get
        // throws.
        if (questions != null)
        {
            questionView.setText(((QuestionBean)questions.get(index)).formatQuestion());
            // These steps undo what AnswerClickListener did for the previous question: the running
            // scale animation, the sound, the visible tick or cross and the disabled options.
            answerImage.clearAnimation();// 清除动画
            AudioPlayer.getInstance().stop();
            answerImage.setVisibility(View.GONE);// 隐藏动画控件
            setOptionsEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleexam);

        // The exam type arrives under the key sigle_exam_type_intent, the same key the
        // exam-opening listeners put; it is -1 when absent.
        examType = getIntent().getIntExtra("sigle_exam_type_intent", -1);

        // 左上角的关闭图标
        backImage = (ImageView)this.findViewById(R.id.singalexam_back_img);
        // 显示标题图片
        examImage = (ImageView)this.findViewById(R.id.singalexam_exam_img);
        answerImage = (ImageView)this.findViewById(R.id.singleexam_answer);

        optionA = (ImageView)this.findViewById(R.id.singleexam_a);
        optionB = (ImageView)this.findViewById(R.id.singleexam_b);
        optionC = (ImageView)this.findViewById(R.id.singleexam_c);
        optionD = (ImageView)this.findViewById(R.id.singleexam_d);

        // All four buttons share one AnswerClickListener, which tells them apart by view id.
        optionA.setOnClickListener(optionClickListener);
        optionB.setOnClickListener(optionClickListener);
        optionC.setOnClickListener(optionClickListener);
        optionD.setOnClickListener(optionClickListener);

        // Subtitle and question text use the platform ids text2 and text1 in the singleexam
        // layout; the listener set below keeps the subtitle's visibility in step with the
        // question's.
        subtitleView = (TextView)this.findViewById(android.R.id.text2);
        questionView = (VisibilityTextView)this.findViewById(android.R.id.text1);
        questionView.setVisibilityListener(new TextVisibilityListener(this));

        backImage.setOnClickListener(new BackClickListener(this));

        resetScore();
    }

    @Override
    protected void onDestroy()
    {
        // Releases the loading indicator held for this activity and resets the shared AudioPlayer
        // to stop any sound before the screen goes away.
        LoadingController.getInstance().destroy(this);
        AudioPlayer.getInstance().reset();// 停止声音
        super.onDestroy();
    }

}
