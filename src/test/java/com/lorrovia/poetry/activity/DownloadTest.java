/*
 * Exercises the audio download screen for one category. A tap queues a verse, the download service
 * fetches its mp3 into the audio path, and the screen tracks progress through each bean's level.
 * The screen also writes that level into the load_type_mp3 column of the poetry content provider.
 * Level 1 marks a queued verse and 100 a finished one, and the tests read both the bean and the
 * stored row to check that they agree. Further cases cover pausing, resuming from a partial .tmp
 * file, a failing URL, queuing every visible verse, and the manager screen that selects and
 * deletes stored downloads and then hands back for a reload.
 */
package com.lorrovia.poetry.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.lorrovia.poetry.Host;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.provider.PoetryContract;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends Host {
    private PoetrySubDownActivity screen;

    @Before
    public void setUp() throws Exception {
        Host.login();
    }

    private PoetrySubDownActivity open(int typeId) throws Exception {
        // The category arrives as the type_id_i extra. The adapter is only set once the list has
        // loaded, so the helper waits for it before returning.
        PoetrySubDownActivity down = Robolectric.buildActivity(PoetrySubDownActivity.class,
                new Intent().putExtra("type_id_i", typeId)).setup().get();
        Host.waitFor(() -> down.adapter != null);
        return down;
    }

    private PoetrySubBean bean(int position) {
        // Items come back untyped and are cast to PoetrySubBean.
        return (PoetrySubBean) screen.adapter.getItems().get(position);
    }

    private int stored(int id) {
        // Reads one verse's stored level straight from the content provider. A result of -1 means
        // the row does not exist, which the delete checks rely on.
        try (Cursor row = screen.getContentResolver().query(PoetryContract.contentUri, null, "_id = " + id,
                null, null)) {
            return row.moveToFirst() ? row.getInt(row.getColumnIndex("load_type_mp3")) : -1;
        }
    }

    private static byte[] media(String name) throws Exception {
        // Expected bytes are read from the stubs/data/media folder, relative to the working
        // directory.
        return Files.readAllBytes(Paths.get("stubs/data/media", name));
    }

    private void tap(int position) {
        // The position is also passed as the item id.
        screen.gridView.performItemClick(null, position, position);
    }

    @Test
    public void aTapQueuesAVerseAndTheServiceDownloadsIt() throws Exception {
        // 400 available blocks at ShadowStatFs's default 4096 bytes give 1,638,400 bytes, which
        // the screen shows as 1.64MB.
        ShadowStatFs.registerStats(StorageUtil.getRootDir(), 1000, 400, 400);
        screen = open(1);
        Host.waitFor(() -> screen.storageTxtSurplus.getText().length() > 0);
        assertEquals("可用：1.64MB", screen.storageTxtSurplus.getText().toString());
        assertEquals(12, screen.adapter.getCount());
        PoetrySubBean verse = bean(0);
        assertEquals(0, verse.getLevel());
        tap(0);
        // A tap on an untouched verse moves it from level 0 to 1 and stores 1 at once, before any
        // service work.
        assertEquals(1, verse.getLevel());
        assertEquals(1, stored(verse.getId()));
        // Only after Host.runService does the queued download reach 100 and the file appear.
        Host.runService();
        File audio = new File(StorageUtil.getAudioPath(verse.getMp3(), 1));
        Host.waitFor(() -> verse.getLevel() == 100 && audio.exists());
        assertEquals(100, stored(verse.getId()));
        assertArrayEquals(media("v1.mp3"), Files.readAllBytes(audio.toPath()));

        // Once a verse is at 100, a tap opens the player at that position instead of queuing it.
        tap(0);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(PoetryVerseActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(0, player.getIntExtra("poetryverse_index_i", -1));
    }

    @Test
    public void aTapWhileDownloadingPausesAndAnotherQueuesAgain() throws Exception {
        screen = open(1);
        PoetrySubBean verse = bean(1);
        tap(1);
        // The progress broadcast carries the verse id and a size of 8044. After it, the screen
        // shows level 10.
        screen.sendBroadcast(new Intent("com.lorrovia.download.broadcast")
                .putExtra("com.lorrovia._id", verse.getId()).putExtra("com.lorrovia.size", 8044L));
        Host.idle();
        assertEquals(10, verse.getLevel());
        // Earlier started services are cleared so that the next one read is the one started by the
        // pause tap.
        shadowOf(screen.getApplication()).clearStartedServices();
        tap(1);
        // A tap while downloading sets and stores 13, and starts the service with type 12346 and
        // the verse id.
        assertEquals(13, verse.getLevel());
        assertEquals(13, stored(verse.getId()));
        Intent cancel = shadowOf(screen.getApplication()).getNextStartedService();
        assertEquals(12346, cancel.getIntExtra("com.lorrovia.type", -1));
        assertEquals(verse.getId(), cancel.getIntExtra("com.lorrovia._id", -1));

        // A third tap queues the verse again at level 1, and the download then finishes as usual.
        tap(1);
        assertEquals(1, verse.getLevel());
        assertEquals(1, stored(verse.getId()));
        Host.runService();
        Host.waitFor(() -> verse.getLevel() == 100);
    }

    /** Leaves the verse's first 3000 bytes as a partial download, queues it and waits for the whole. */
    private File downloadAfterAPartial(int position, byte[] whole) throws Exception {
        PoetrySubBean verse = bean(position);
        // The partial file sits next to the final path with a .tmp suffix. Its parent folder may
        // not exist yet on a fresh run, hence mkdirs.
        File partial = new File(StorageUtil.getAudioPath(verse.getMp3(), 1) + ".tmp");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), Arrays.copyOf(whole, 3000));
        tap(position);
        Host.runService();
        File audio = new File(StorageUtil.getAudioPath(verse.getMp3(), 1));
        Host.waitFor(() -> verse.getLevel() == 100 && audio.exists());
        assertArrayEquals(whole, Files.readAllBytes(audio.toPath()));
        return partial;
    }

    @Test
    public void aPartialFileResumesWithARangeRequestAndEndsWhole() throws Exception {
        screen = open(1);
        // When the server honours the range, the finished file is whole and the .tmp file is gone.
        assertFalse(downloadAfterAPartial(2, media("v3.mp3")).exists());
    }

    @Test
    public void aServerThatIgnoresTheRangeReplacesThePartialFile() throws Exception {
        screen = open(1);
        byte[] whole = media("v3.mp3");
        // Pointing the verse at the Host.servePlain URL gives a server that sends every byte
        // whatever the range. The result must still equal the media file, not 3000 bytes followed
        // by the whole file.
        bean(2).setMp3(Host.servePlain(whole));
        downloadAfterAPartial(2, whole);
    }

    @Test
    public void aFailingDownloadEndsAsError() throws Exception {
        screen = open(1);
        // Pulling at the end loads the second page and takes the count from 12 to 14. Verse 12
        // comes with an empty mp3 URL.
        Host.pullAtTheEnd(screen.gridView);
        Host.waitFor(() -> screen.adapter.getCount() == 14);
        PoetrySubBean verse = bean(12);
        assertEquals("", verse.getMp3());
        tap(12);
        Host.runService();
        // With nothing to fetch, the download leaves the verse at level 12, and the stored row
        // holds 12 as well.
        Host.waitFor(() -> verse.getLevel() == 12);
        assertEquals(12, stored(verse.getId()));
    }

    @Test
    public void downloadAllQueuesTheVisibleUndoneVersesAndTheGridMergesStoredRows() throws Exception {
        screen = open(1);
        // The select-all button queues every verse from the first to the last visible position,
        // and each is stored at 1.
        screen.findViewById(R.id.poetrysub_allcheck).performClick();
        int first = screen.gridView.getFirstVisiblePosition();
        int last = screen.gridView.getLastVisiblePosition();
        assertTrue(last > first);
        for (int i = first; i <= last; i++) {
            assertEquals(1, stored(bean(i).getId()));
        }
        Host.runService();
        Host.waitFor(() -> bean(first).getLevel() == 100 && bean(last).getLevel() == 100);

        // Row 99 is in storage but not in the server list. Reopening shows 13 items, so the grid
        // adds the category's stored rows to the 12 from the server.
        ContentValues other = new ContentValues();
        other.put("_id", 99);
        other.put("title", "local");
        other.put("type_id", 1);
        other.put("load_type_mp3", 100);
        screen.getContentResolver().insert(PoetryContract.contentUri, other);
        PoetrySubDownActivity again = open(1);
        assertEquals(13, again.adapter.getCount());
        // Item 0 finished earlier, so its level of 100 has to come from the stored row and not
        // from the fresh server data.
        assertEquals(100, ((PoetrySubBean) again.adapter.getItems().get(0)).getLevel());
    }

    @Test
    public void theManagerTogglesSelectionDeletesSelectedClearsAllAndBackReloads() throws Exception {
        screen = open(1);
        PoetrySubBean kept = bean(0);
        PoetrySubBean deleted = bean(1);
        tap(0);
        tap(1);
        Host.runService();
        File deletedAudio = new File(StorageUtil.getAudioPath(deleted.getMp3(), 1));
        Host.waitFor(() -> kept.getLevel() == 100 && deletedAudio.exists());

        screen.findViewById(R.id.poetrysub_storage).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The storage button starts the manager for a result with request code 1000, and that
        // result later drives the reload.
        assertEquals(1000, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        PoetrySubDownMgrActivity manager = Robolectric.buildActivity(PoetrySubDownMgrActivity.class, open)
                .setup().get();
        Host.waitFor(() -> manager.adapter != null);
        // Only the two downloaded verses are listed. Their order is not fixed, hence the row
        // lookup.
        assertEquals(2, manager.adapter.getCount());
        int row = manager.adapter.getItemId(0) == deleted.getId() ? 0 : 1;
        // Three clicks toggle the selection on, off and on again, which leaves the deleted verse
        // selected and the kept one not.
        for (int i = 0; i < 3; i++) {
            manager.gridView.performItemClick(null, row, manager.adapter.getItemId(row));
        }
        assertTrue(manager.adapter.getSelection().get(deleted.getId()));
        assertFalse(manager.adapter.getSelection().get(kept.getId()));

        // In the manager, the storage button deletes the selected verses, removing both the audio
        // file and the provider row.
        manager.findViewById(R.id.poetrysub_storage).performClick();
        Host.runService();
        Host.waitFor(() -> manager.adapter.getCount() == 1);
        assertFalse(deletedAudio.exists());
        assertEquals(-1, stored(deleted.getId()));

        // Select-all in the manager removes every remaining download.
        manager.findViewById(R.id.poetrysub_allcheck).performClick();
        Host.runService();
        Host.waitFor(() -> manager.adapter.getCount() == 0);
        assertEquals(-1, stored(kept.getId()));

        manager.findViewById(R.id.poetrysub_back_img).performClick();
        assertTrue(manager.isFinishing());
        PoetrySubAdapter before = screen.adapter;
        // A cancelled result still makes the download screen reload its levels, back to 0 here,
        // while it keeps the same adapter instance.
        shadowOf(screen).receiveResult(open, Activity.RESULT_CANCELED, null);
        Host.waitFor(() -> bean(0).getLevel() == 0);
        assertTrue(before == screen.adapter);
    }
}
