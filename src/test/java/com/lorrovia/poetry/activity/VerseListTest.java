/*
 * Tests the verse list of one category, which is opened with a type id and a mode. The mode
 * decides whether a tap leads to the player or the recorder. The list loads a first page of verses
 * and adds the next page on a pull at its end. It can be narrowed by author, by sub-type in
 * category 6 and by keyword search. A narrowing with no match shows the no_more_poetry toast and
 * empties the list, which the tests detect through noMore.
 */
package com.lorrovia.poetry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.poetry.Host;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerseListTest extends Host {

    @Before
    public void setUp() throws Exception {
        Host.login();
    }

    private PoetrySubActivity open(int typeId, int mode) throws Exception {
        // The adapter is created once the first page arrives, so the helper waits for it.
        PoetrySubActivity screen = Robolectric.buildActivity(PoetrySubActivity.class, new Intent()
                .putExtra("type_id_i", typeId).putExtra("type_id_mode_i", mode)).setup().get();
        Host.waitFor(() -> screen.adapter != null);
        return screen;
    }

    private static List<String> titles(PoetrySubActivity screen) {
        List<String> titles = new ArrayList<>();
        for (Object bean : screen.adapter.getItems()) {
            titles.add(((PoetrySubBean) bean).getTitle());
        }
        return titles;
    }

    /** Whether the screen has said that no verse matches. */
    private static boolean noMore(PoetrySubActivity screen) {
        // Only the latest toast is compared, so an earlier toast with the same text would also
        // count.
        return screen.getString(R.string.no_more_poetry).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Picks an option from the filter dialog, whose "all" entry comes first and starts checked. */
    private static void pick(int position, String all) {
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.poetrysub_dialog_list);
        // Before the pick, the dialog's list has position 0, the all entry, checked.
        assertEquals(0, options.getCheckedItemPosition());
        assertEquals(all, ((TextView) options.getAdapter().getView(0, null, options)).getText().toString());
        options.performItemClick(null, position, position);
    }

    @Test
    public void theFirstPageGreyUnlessCachedAndPullingForTheNext() throws Exception {
        // An empty file at the audio path built for media/v2.mp3 marks the second verse's audio as
        // cached.
        File cached = new File(StorageUtil.getAudioPath(server.url().replace("index.php", "media/v2.mp3"), 1));
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        PoetrySubActivity screen = open(1, 0);
        assertEquals(12, screen.adapter.getCount());
        // The first verse has no cached audio, so its icon gets a colour filter; the cached second
        // verse is drawn without one.
        assertNotNull(((ImageView) screen.adapter.getView(0, null, screen.gridView).findViewById(android.R.id.icon))
                .getColorFilter());
        assertNull(((ImageView) screen.adapter.getView(1, null, screen.gridView).findViewById(android.R.id.icon))
                .getColorFilter());
        // The sub-type button stays hidden outside category 6.
        assertEquals(View.GONE, screen.findViewById(R.id.poetrysub_type_img).getVisibility());
        // Pulling at the end loads the next page and takes the list from 12 to 14.
        Host.pullAtTheEnd(screen.gridView);
        Host.waitFor(() -> screen.adapter.getCount() == 14);
        assertEquals("山行", titles(screen).get(13));
    }

    @Test
    public void theAuthorFilterNarrowsTheList() throws Exception {
        PoetrySubActivity screen = open(1, 0);
        screen.findViewById(R.id.poetrysub_author_img).performClick();
        Host.waitFor(() -> screen.authorDialog != null);
        // Author option 1 leaves three poems.
        pick(1, screen.getString(R.string.all_author));
        Host.waitFor(() -> screen.adapter.getCount() == 3);
        assertEquals(Arrays.asList("静夜思", "望庐山瀑布", "赠汪伦"), titles(screen));

        Dialog first = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.poetrysub_author_img).performClick();
        // Each press builds a new dialog, so the test waits for one that differs from the first.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.poetrysub_dialog_list);
        // Author option 11 matches no verse here, which empties the list and shows the toast.
        options.performItemClick(null, 11, 11);
        Host.waitFor(() -> noMore(screen));
        assertEquals(0, screen.adapter.getCount());
    }

    @Test
    public void theSubTypeFilterShowsForTypeSixAndNarrowsTheList() throws Exception {
        // Category 6 starts with two verses and shows the sub-type button.
        PoetrySubActivity screen = open(6, 0);
        assertEquals(2, screen.adapter.getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.poetrysub_type_img).getVisibility());
        screen.findViewById(R.id.poetrysub_type_img).performClick();
        Host.waitFor(() -> screen.typeDialog != null);
        // Sub-type option 2 leaves only 出则弟.
        pick(2, screen.getString(R.string.all_sub_type));
        Host.waitFor(() -> screen.adapter.getCount() == 1);
        assertEquals("出则弟", titles(screen).get(0));
    }

    @Test
    public void searchingByKeywordAndAnEmptySearchReloads() throws Exception {
        PoetrySubActivity screen = open(1, 0);
        screen.searchEdit.setText("明月");
        // IME_ACTION_GO runs the search, and 明月 matches only 静夜思.
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Host.waitFor(() -> screen.adapter.getCount() == 1);
        assertEquals("静夜思", titles(screen).get(0));

        screen.searchEdit.setText("大漠");
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Host.waitFor(() -> noMore(screen));
        assertEquals(0, screen.adapter.getCount());

        // With the field empty, a touch two pixels inside its right edge reloads the full first
        // page of 12.
        screen.searchEdit.setText("");
        long now = SystemClock.uptimeMillis();
        screen.searchEdit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                screen.searchEdit.getWidth() - 2, 10, 0));
        Host.waitFor(() -> screen.adapter.getCount() == 12);
    }

    @Test
    public void aTapOpensThePlayerOrTheRecorder() throws Exception {
        PoetrySubActivity player = open(1, 0);
        // In mode 0, a tap opens the player with the tapped index and the whole list of 12.
        player.gridView.performItemClick(null, 2, 2);
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(PoetryVerseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("poetryverse_index_i", -1));
        assertEquals(12, next.getParcelableArrayListExtra("poetryverse_list_i").size());

        // Mode 1 sends the same kind of tap to the recorder instead.
        PoetrySubActivity recorder = open(1, 1);
        recorder.gridView.performItemClick(null, 0, 0);
        next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(PoetryRecordActivity.class.getName(), next.getComponent().getClassName());
    }
}
