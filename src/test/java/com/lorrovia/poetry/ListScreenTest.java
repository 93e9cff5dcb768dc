/*
 * Covers the list screen's crash report and its back key. With no dump file, tapping the info text
 * starts nothing. After the handler that CrashInstaller installs writes a crash, the same tap
 * offers the dump by email through a chooser. A single back press only shows a hint.
 */
package com.lorrovia.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.lorrovia.poetry.activity.PoetryListActivity;
import com.lorrovia.poetry.crash.CrashInstaller;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest extends Host {

    @Test
    public void aCrashIsWrittenToTheDumpHandedOnAndOfferedByEmail() throws Exception {
        PoetryListActivity list = Robolectric.buildActivity(PoetryListActivity.class).setup().get();
        File dump = new File(StorageUtil.getForceDumpPath());
        // The dump is deleted first, so the first tap finds no dump regardless of what earlier
        // runs left.
        dump.delete();
        list.findViewById(R.id.poetrylist_txt).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // The process-wide default handler is replaced with a recorder and restored in finally, so
        // it does not leak into later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn[0] = error);
        try {
            // install must return true. The handler it sets must then write the dump and hand the
            // same throwable on to the recorder.
            assertTrue(CrashInstaller.install(list));
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The dump must hold the exception's toString, which is the class name followed by the
        // message.
        assertTrue(new String(Files.readAllBytes(dump.toPath())).contains("java.lang.RuntimeException: boom"));

        list.findViewById(R.id.poetrylist_txt).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail attaches the dump as a file URI.
        assertEquals(Uri.fromFile(dump), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFirstBackShowsTheExitHintAndKeepsTheScreen() {
        PoetryListActivity list = Robolectric.buildActivity(PoetryListActivity.class).setup().get();
        // Only ACTION_DOWN is sent. The exit_notify toast must appear and the activity must stay
        // open.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(list.getString(R.string.exit_notify), ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
    }
}
