package com.lorrovia.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lorrovia.poetry.activity.PoetryListActivity;
import com.lorrovia.poetry.activity.PoetrySplashActivity;
import com.lorrovia.poetry.view.LoginDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensListOfLocalCategoriesAndATapAsksForLogin() {
        PoetrySplashActivity splash = Robolectric.buildActivity(PoetrySplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PoetryListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PoetryListActivity list = Robolectric.buildActivity(PoetryListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.findViewById(android.R.id.list);
        assertEquals(4, listView.getAdapter().getCount());
        assertEquals(12, PoetryApplication.getInstance().getPendingList().size());

        listView.getChildAt(0).findViewById(R.id.typeitem_lin2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }
}
