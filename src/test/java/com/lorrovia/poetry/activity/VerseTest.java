package com.lorrovia.poetry.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.lorrovia.poetry.Host;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.provider.PoetryContract;
import com.lorrovia.poetry.util.AppPrefs;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerseTest extends Host {
    private ArrayList verses;

    @Before
    public void setUp() throws Exception {
        UserBean user = Host.login();
        verses = (ArrayList) PoetryApi.getVerseList(user.getUid(), user.getAccessKey(), -1, -1, 1, -1, -1).getData();
        verses.addAll((ArrayList) PoetryApi.getVerseList(user.getUid(), user.getAccessKey(), -1, -1, 1, 12, -1).getData());
    }

    private PoetryVerseActivity open(int index) {
        return Robolectric.buildActivity(PoetryVerseActivity.class, new Intent()
                .putExtra("poetryverse_index_i", index)
                .putParcelableArrayListExtra("poetryverse_list_i", verses)).setup().get();
    }

    private static String audioPath(Object verse) {
        return StorageUtil.getAudioPath(((PoetrySubBean) verse).getMp3(), ((PoetrySubBean) verse).getTypeId());
    }

    private File cache(int index) throws Exception {
        File cached = new File(audioPath(verses.get(index)));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        return cached;
    }

    @Test
    public void anUncachedVerseIsDownloadedSavedAsDoneAndPlayed() throws Exception {
        PoetryVerseActivity player = open(0);
        Host.waitFor(() -> player.playButton.isChecked());
        assertEquals(8044, new File(audioPath(verses.get(0))).length());
        assertEquals(View.GONE, player.loadingText.getVisibility());
        assertEquals(7, ((ListView) player.findViewById(android.R.id.list)).getAdapter().getCount());
        Host.idle();
        assertTrue(Host.playing());
        try (Cursor row = player.getContentResolver().query(PoetryContract.contentUri, null,
                "_id = " + ((PoetrySubBean) verses.get(0)).getId(), null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(100, row.getInt(row.getColumnIndex("load_type_mp3")));
        }
    }

    @Test
    public void audioSentWithoutALengthIsSavedWhole() throws Exception {
        byte[] audio = Files.readAllBytes(Paths.get("stubs/data/media/v1.mp3"));
        ((PoetrySubBean) verses.get(0)).setMp3(Host.servePlain(audio));
        PoetryVerseActivity player = open(0);
        Host.waitFor(() -> player.playButton.isChecked());
        assertArrayEquals(audio, Files.readAllBytes(Paths.get(audioPath(verses.get(0)))));
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileThePlayerShows() {
        ActivityController<PoetryVerseActivity> player = Robolectric.buildActivity(PoetryVerseActivity.class,
                new Intent().putParcelableArrayListExtra("poetryverse_list_i", verses)).setup();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        player.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        player.start();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aCachedVersePlaysAtOnceAndOneWithoutAudioSaysSo() throws Exception {
        File cached = cache(1);
        PoetryVerseActivity player = open(1);
        assertNull(player.loadTask);
        assertEquals(cached.getPath(), player.audioUrl);
        assertTrue(player.playButton.isChecked());
        Host.idle();
        assertTrue(Host.playing());

        player.setVerseIndex(12);
        assertEquals(player.getString(R.string.load_verse_null), player.loadingText.getText().toString());
        assertFalse(player.playButton.isChecked());
    }

    @Test
    public void thePlayModeIsKeptAndPrevNextMoveWithinTheList() throws Exception {
        PoetryVerseActivity player = open(0);
        View prev = player.findViewById(R.id.poetryverse_pre);
        View next = player.findViewById(R.id.poetryverse_next);
        assertEquals(View.GONE, next.getVisibility());
        player.findViewById(R.id.poetryverse_record_img).performClick();
        assertEquals(1, AppPrefs.getPlayMode());
        assertEquals(View.VISIBLE, next.getVisibility());
        prev.performClick();
        assertEquals(0, player.verseIndex);
        next.performClick();
        next.performClick();
        assertEquals(2, player.verseIndex);
        prev.performClick();
        assertEquals(1, player.verseIndex);
        assertEquals("春晓", player.currentVerse.getTitle());
    }

    @Test
    public void inContinuousModeTheEndOfAVerseMovesToTheNext() throws Exception {
        cache(0);
        PoetryVerseActivity player = open(0);
        assertTrue(player.playButton.isChecked());
        Host.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, player.verseIndex);
    }

    @Test
    public void theQuickPickerJumpsToTheTappedVerse() throws Exception {
        PoetryVerseActivity player = open(0);
        player.findViewById(R.id.poetryverse_playlist_img).performClick();
        Gallery gallery = ShadowDialog.getLatestDialog().findViewById(R.id.quickverse_gallery);
        gallery.performItemClick(null, 5, 5);
        assertEquals(5, player.verseIndex);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
