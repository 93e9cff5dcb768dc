/*
 * Tests the recording screen and the list of saved recordings. The screen takes a verse list
 * fetched in setUp and a start index. It records through AudioRecorder's single instance into the
 * record folder, under the current poem's title. It ends a running recording when the recordings
 * list or the poem picker opens. The two nested shadows make MediaRecorder fail at prepare or at
 * stop, which drives the failure paths. The list screen reads files from the record folder and
 * plays, stops and deletes them.
 */
package com.lorrovia.poetry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.poetry.Host;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.util.AudioRecorder;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends Host {
    /**
     * Holds the verses fetched from the API in setUp, which every recording screen receives as a
     * parcelable list.
     */
    private ArrayList verses;

    /** A device whose microphone can't be opened. */
    @Implements(MediaRecorder.class)
    public static class BrokenMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            // Throwing from prepare drives the screen's failure toast.
            throw new IllegalStateException("no microphone");
        }
    }

    /** A device whose recorder can't stop before any sound has arrived. */
    @Implements(MediaRecorder.class)
    public static class NoSoundYet extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Throwing from stop checks that the screen still drops the recorder and can start a
            // fresh one.
            throw new RuntimeException("stop failed");
        }
    }

    @Before
    public void setUp() throws Exception {
        UserBean user = Host.login();
        // The returned data holds the verse beans in order. Index 0 is 静夜思 and the next is 春晓,
        // which later tests rely on.
        verses = (ArrayList) PoetryApi.getVerseList(user.getUid(), user.getAccessKey(), -1, -1, 1, -1, -1).getData();
    }

    private PoetryRecordActivity open() {
        return Robolectric.buildActivity(PoetryRecordActivity.class, new Intent()
                .putExtra("poetryverse_index_i", 0)
                .putParcelableArrayListExtra("poetryverse_list_i", verses)).setup().get();
    }

    private static MediaRecorder recorder() throws Exception {
        // The singleton's private recorder field is read by reflection. A null value means no
        // recorder is held.
        Field field = AudioRecorder.class.getDeclaredField("recorder");
        field.setAccessible(true);
        return (MediaRecorder) field.get(AudioRecorder.getInstance());
    }

    @Test
    public void theRecordToggleRecordsUnderTheTitleAndOpeningTheListEndsIt() throws Exception {
        PoetryRecordActivity screen = open();
        screen.playButton.performClick();
        assertTrue(screen.playButton.isChecked());
        // The output path is the record folder followed by the poem title with no extension, and
        // the folder itself gets created.
        assertEquals(StorageUtil.getRecordDir() + "静夜思", shadowOf(recorder()).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).getState());
        assertTrue(new File(StorageUtil.getRecordDir()).isDirectory());
        // A second press stops the recording and drops the recorder.
        screen.playButton.performClick();
        assertNull(recorder());

        screen.playButton.performClick();
        // Opening the recordings list while recording ends the recording and unchecks the toggle
        // before the list starts.
        screen.findViewById(R.id.poetryverse_record_img).performClick();
        assertNull(recorder());
        assertFalse(screen.playButton.isChecked());
        assertEquals(PoetryRecordListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = BrokenMicrophone.class)
    public void aRecorderFailureToastsAndUnchecksTheToggle() throws Exception {
        PoetryRecordActivity screen = open();
        screen.playButton.performClick();
        // A failing prepare shows the record_failed toast, leaves the toggle unchecked and holds
        // no recorder.
        assertEquals(screen.getString(R.string.record_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.playButton.isChecked());
        assertNull(recorder());
    }

    @Test
    @Config(shadows = NoSoundYet.class)
    public void aRecordingStoppedAtOnceIsLetGoAndTheNextStarts() throws Exception {
        PoetryRecordActivity screen = open();
        screen.playButton.performClick();
        // The recorder is dropped even when stop throws, so the next press starts a new one.
        screen.playButton.performClick();
        assertNull(recorder());
        screen.playButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).getState());
    }

    @Test
    public void theHelpShowsOnTheFirstVisitOnly() {
        PoetryRecordActivity first = open();
        Dialog help = ShadowDialog.getLatestDialog();
        // On the first visit, the help dialog is the latest dialog and shows the record_help text.
        assertSame(first.helpDialog, help);
        assertEquals(first.getString(R.string.record_help),
                ((TextView) help.findViewById(android.R.id.text1)).getText().toString());
        help.findViewById(android.R.id.background).performClick();
        assertFalse(help.isShowing());
        // Once the help has been dismissed, a second screen creates no help dialog at all.
        assertNull(open().helpDialog);
    }

    @Test
    public void theRecordingsListPlaysStopsAndDeletes() throws Exception {
        File dir = new File(StorageUtil.getRecordDir());
        dir.mkdirs();
        // 1536 bytes is exactly 1.5 × 1024, which the list shows as 1.50K.
        Files.write(new File(dir, "静夜思").toPath(), new byte[1536]);
        Files.write(new File(dir, "春晓").toPath(), new byte[10]);
        PoetryRecordListActivity list = Robolectric.buildActivity(PoetryRecordListActivity.class).setup().get();
        Host.waitFor(() -> list.recordAdapter != null);
        Host.idle();
        ListView rows = list.findViewById(android.R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        // The order of the list's files is not fixed, so the test first finds the row for 静夜思.
        int first = new File(dir, "静夜思").equals(list.recordFiles[0]) ? 0 : 1;
        View row = rows.getAdapter().getView(first, null, rows);
        assertEquals("静夜思", ((TextView) row.findViewById(R.id.recordlist_item_title)).getText());
        assertEquals("1.50K", ((TextView) row.findViewById(R.id.recordlist_item_size)).getText());
        // The date is checked against the adapter's own formatDate applied to the file's
        // modification time.
        assertEquals(list.recordAdapter.formatDate(list.recordFiles[first].lastModified()),
                ((TextView) row.findViewById(R.id.recordlist_item_date)).getText());

        // A tap on the row plays the recording, and a second tap on the same row stops it.
        rows.performItemClick(null, first, first);
        Host.idle();
        assertTrue(Host.playing());
        rows.performItemClick(null, first, first);
        assertFalse(Host.playing());

        // The row's delete button asks for confirmation first. The positive button then removes
        // the file and the row.
        row.findViewById(R.id.recordlist_item_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(new File(dir, "静夜思").exists());
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void prevNextAndThePickerMoveBetweenPoemsAndThePickerEndsARecording() throws Exception {
        PoetryRecordActivity screen = open();
        // Prev on the first poem stays at index 0, and next moves on to 春晓.
        screen.findViewById(R.id.poetryverse_pre).performClick();
        assertEquals(0, screen.poemIndex);
        screen.findViewById(R.id.poetryverse_next).performClick();
        assertEquals("春晓", screen.currentPoem.getTitle());
        screen.playButton.performClick();
        // Opening the poem picker also ends the running recording.
        screen.findViewById(R.id.poetryverse_playlist_img).performClick();
        assertNull(recorder());
        Gallery gallery = ShadowDialog.getLatestDialog().findViewById(R.id.quickverse_gallery);
        // Position 4 in the picker's gallery is 咏鹅.
        gallery.performItemClick(null, 4, 4);
        assertEquals("咏鹅", screen.currentPoem.getTitle());
    }
}
