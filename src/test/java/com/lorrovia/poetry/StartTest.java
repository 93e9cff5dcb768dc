/*
 * Drives the app's start. The splash screen waits for the server's version, then after its delay
 * starts the category list with that version and finishes, unless Back was pressed first. The list
 * offers a download prompt when given version 2 and nothing when given version 1. A tap on a
 * category while nobody is logged in opens the login dialog.
 */
package com.lorrovia.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lorrovia.poetry.activity.PoetryListActivity;
import com.lorrovia.poetry.activity.PoetrySplashActivity;
import com.lorrovia.poetry.view.LoginDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {

    @Test
    public void splashHandsTheServersVersionToTheListOfLocalCategories() throws Exception {
        PoetrySplashActivity splash = Robolectric.buildActivity(PoetrySplashActivity.class).setup().get();
        // A latestVersion of -1 means the server has not answered yet, so the test waits for the
        // answer before running out the hand-over delay.
        Host.waitFor(() -> splash.latestVersion != -1);
        // 1.5 s of main-looper time lets the splash delay pass. The back test idles 1.6 s and
        // still sees nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PoetryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("version", -1));
        assertTrue(splash.isFinishing());

        PoetryListActivity list = Robolectric.buildActivity(PoetryListActivity.class, next).setup().get();
        Host.idle();
        ListView listView = list.findViewById(android.R.id.list);
        // The list shows 4 rows even though the application holds all 12 categories.
        assertEquals(4, listView.getAdapter().getCount());
        assertEquals(12, PoetryApplication.getInstance().getCategories().size());

        // This test never logs in, so a tap on the typeitem_lin2 part of the first row ends at the
        // login dialog.
        listView.getChildAt(0).findViewById(R.id.typeitem_lin2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void backOnTheSplashCancelsTheHandOver() {
        PoetrySplashActivity splash = Robolectric.buildActivity(PoetrySplashActivity.class).setup().get();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionOffersTheDownload() {
        // A version extra of 2 brings up the download prompt. The next test shows that 1 brings up
        // none.
        PoetryListActivity list = Robolectric.buildActivity(PoetryListActivity.class,
                new Intent().putExtra("version", 2)).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The positive button opens a view intent on the download_url string resource.
        assertEquals(list.getString(R.string.download_url), view.getDataString());
    }

    @Test
    public void theSameVersionOffersNothing() {
        Robolectric.buildActivity(PoetryListActivity.class, new Intent().putExtra("version", 1)).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
