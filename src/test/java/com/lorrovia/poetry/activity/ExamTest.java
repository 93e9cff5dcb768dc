/*
 * Covers the practice exam, the timed exam and the result screen. Both exam screens load ten
 * questions, grade a tap on an option, then play an answer sound and animation before moving on.
 * Practice moves on through its next button; the timed exam moves on by itself when the sound ends
 * and also runs a countdown and a wake lock. Every screen is opened through open, which keeps its
 * controller so that closeScreens can destroy it after the test. The result screen gets its totals
 * from intent extras.
 */
package com.lorrovia.poetry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.lorrovia.poetry.Host;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.QuestionBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ExamTest extends Host {

    /**
     * Holds the controller of every screen opened in a test so that closeScreens can destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.login();
    }

    /** Destroys the screens, so that no exam clock runs on into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static Intent ofType(int type) {
        // Both exam screens and the result screen read the category from this extra.
        return new Intent().putExtra("sigle_exam_type_intent", type);
    }

    /** Lets the answer animation end and its sound play out. */
    private static void playOut() {
        // Fifteen 100 ms steps move the main looper 1.5 s forward.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void answer(BaseSingleExamActivity exam, boolean right) {
        // Options are numbered 0 to 3. A wrong answer takes the next one and wraps, so an answer
        // index of 3 gives option 0.
        int index = ((QuestionBean) exam.questions.get(exam.index)).getAnswerIndex();
        exam.getOptionView(right ? index : (index + 1) % 4).performClick();
    }

    @Test
    public void practiceGradesAnswersMovesAndLoadsANewSetPastTheLast() throws Exception {
        PoetrySingleExamActivity exam = open(PoetrySingleExamActivity.class, ofType(1));
        Host.waitFor(() -> exam.questions != null);
        assertEquals(10, exam.questions.size());
        // The help dialog shows on entry and is dismissed by a tap on its background before any
        // answer.
        assertTrue(exam.helpDialog.isShowing());
        exam.helpDialog.findViewById(android.R.id.background).performClick();

        answer(exam, true);
        // A right answer adds 10 points. The wrong answer that follows leaves the score at 10.
        assertEquals(10, exam.score);
        assertEquals(1, exam.correctCount);
        playOut();
        // Next becomes usable only once the answer's animation and sound have played out.
        assertTrue(exam.nextButton.isEnabled());
        exam.nextButton.performClick();
        assertEquals(1, exam.index);

        answer(exam, false);
        assertEquals(10, exam.score);
        playOut();
        int right = ((QuestionBean) exam.questions.get(1)).getAnswerIndex();
        // After a wrong answer, the right option carries one animation.
        assertEquals(1, shadowOf(exam.getOptionView(right)).getAnimations().size());
        exam.prevButton.performClick();
        assertEquals(0, exam.index);

        List first = exam.questions;
        // Jumping to the last of the ten and pressing next loads a new set as a different list
        // object, with the index and score reset to 0.
        exam.index = 9;
        exam.nextButton.performClick();
        Host.waitFor(() -> exam.questions != first);
        assertEquals(0, exam.index);
        assertEquals(0, exam.score);

        // The exam image opens the timed exam for the same type.
        exam.examImage.performClick();
        Intent timed = shadowOf(exam).getNextStartedActivity();
        assertEquals(PoetryExamActivity.class.getName(), timed.getComponent().getClassName());
        assertEquals(1, timed.getIntExtra("sigle_exam_type_intent", -1));
    }

    @Test
    public void theTimedExamMovesOnWhenTheAnswerSoundEndsAndTheLastAnswerOpensTheResult() throws Exception {
        PoetryExamActivity exam = open(PoetryExamActivity.class, ofType(1));
        Host.waitFor(() -> exam.questions != null && exam.timeText.getText().length() > 0);
        // The subject line shows the question number out of 10.
        assertEquals(exam.getString(R.string.exam_subject, 1, 10), exam.subjectText.getText().toString());

        answer(exam, true);
        // No button is pressed here: the timed exam moves on once the answer sound has ended.
        playOut();
        assertEquals(1, exam.index);
        assertEquals(exam.getString(R.string.exam_subject, 2, 10), exam.subjectText.getText().toString());

        exam.index = 9;
        // showQuestion redraws the screen after the index has been set by hand.
        exam.showQuestion();
        answer(exam, false);
        playOut();
        // Answering the last question opens the result and finishes the exam. The result shows 10
        // questions, 1 right and a score of 10, all from the first answer.
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(PoetryExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(10, result.getIntExtra("totle_exam_i", -1));
        assertEquals(1, result.getIntExtra("right_answer_i", -1));
        assertEquals(10, result.getIntExtra("score_i", -1));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theWarningAtTwentySecondsReplacesTheClockSoundAfterAnAnswer() throws Exception {
        PoetryExamActivity exam = open(PoetryExamActivity.class, ofType(1));
        Host.waitFor(() -> exam.questions != null);
        MediaPlayer clock = Host.player("effectPlayer");
        answer(exam, true);
        playOut();
        // With 21 seconds left, the next tick crosses the twenty-second mark. The effect player is
        // then replaced, and the old clock player ends in the END state.
        exam.remainingSeconds = 21;
        Host.waitFor(() -> Host.player("effectPlayer") != clock);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clock).getState());
    }

    @Test
    public void theScreenIsLetGoWhileTheExamIsStopped() throws Exception {
        ActivityController<PoetryExamActivity> exam =
                Robolectric.buildActivity(PoetryExamActivity.class, ofType(1)).setup();
        screens.add(exam);
        // The wake lock is held while the exam is started, let go on stop and taken again on
        // start.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        exam.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        exam.start();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theClockReachingZeroOpensTheResult() throws Exception {
        PoetryExamActivity exam = open(PoetryExamActivity.class, ofType(1));
        Host.waitFor(() -> exam.questions != null);
        // The clock starts at 180 seconds. The delta of 2 allows for ticks that ran while the
        // questions loaded.
        assertEquals(180, exam.remainingSeconds, 2);
        // From 1 second, the next tick reaches zero: the time text shows exam_time with 0 and 0,
        // the result starts and the exam finishes.
        exam.remainingSeconds = 1;
        Host.waitFor(exam::isFinishing);
        assertEquals(exam.getString(R.string.exam_time, 0, 0), exam.timeText.getText().toString());
        assertEquals(PoetryExamResultActivity.class.getName(),
                shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
    }

    private PoetryExamResultActivity result(int score) {
        PoetryExamResultActivity screen = open(PoetryExamResultActivity.class, ofType(1)
                .putExtra("totle_exam_i", 10).putExtra("right_answer_i", score / 10).putExtra("score_i", score));
        screen.onWindowFocusChanged(true);
        return screen;
    }

    private static int firstFrame(PoetryExamResultActivity screen) {
        AnimationDrawable animation = (AnimationDrawable) screen.findViewById(R.id.examresult_childer).getBackground();
        // Returns the drawable resource that the animation's first frame was created from.
        return shadowOf(animation.getFrame(0)).getCreatedFromResId();
    }

    @Test
    public void theResultShowsTotalsPassAtSeventyAndItsButtons() {
        PoetryExamResultActivity passed = result(70);
        assertEquals(passed.getString(R.string.examresult_string, 10, 7, 70),
                ((TextView) passed.findViewById(android.R.id.text1)).getText().toString());
        // A score of 70 shows the right_s1 frames and 60 shows wrong_cry1, so the pass mark lies
        // above 60 and at most 70.
        assertEquals(R.drawable.right_s1, firstFrame(passed));
        assertEquals(R.drawable.wrong_cry1, firstFrame(result(60)));

        int[] buttons = {R.id.examresult_exam_img, R.id.examresult_img1, R.id.examresult_img2};
        Class<?>[] screens = {PoetrySingleExamActivity.class, PoetryExamActivity.class, PoetryListActivity.class};
        // Each button gets a fresh result screen, because every press finishes the screen it was
        // on.
        for (int i = 0; i < buttons.length; i++) {
            PoetryExamResultActivity screen = result(80);
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        PoetryExamResultActivity screen = result(80);
        // The back image only has to finish the screen.
        screen.findViewById(R.id.examresult_back_img).performClick();
        assertTrue(screen.isFinishing());
    }
}
