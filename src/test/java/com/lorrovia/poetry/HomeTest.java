/*
 * Checks the category list that a logged-in user sees. It covers paging at the end of the list,
 * how the adapter lays several categories out per row, and the index screen a category opens,
 * including its banner download and the intents its four buttons send. setUp logs in, builds the
 * list screen and runs the looper until the adapter leaves offline mode, so each test starts from
 * server data.
 */
package com.lorrovia.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrovia.poetry.activity.PoetryAdapter;
import com.lorrovia.poetry.activity.PoetryIndexActivity;
import com.lorrovia.poetry.activity.PoetryListActivity;
import com.lorrovia.poetry.activity.PoetrySingleExamActivity;
import com.lorrovia.poetry.activity.PoetrySubActivity;
import com.lorrovia.poetry.activity.PoetrySubDownActivity;
import com.lorrovia.poetry.bean.CatalogBean;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Host {
    private PoetryListActivity list;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        Host.login();
        list = Robolectric.buildActivity(PoetryListActivity.class).setup().get();
        listView = list.findViewById(android.R.id.list);
        // The test waits in a loop instead of idling once, because the categories arrive from a
        // background task that posts its result.
        Host.waitFor(() -> !((PoetryAdapter) listView.getAdapter()).isOffline());
    }

    @Test
    public void pullingAtTheEndAsksTheServerToSkipTheShownRows() throws Exception {
        Host.pullAtTheEnd(listView);
        // Expects 8 items, 12 - 4, after the pull asks the server to skip the rows already shown.
        Host.waitFor(() -> ((PoetryAdapter) listView.getAdapter()).getItems().size() == 12 - 4);
    }

    @Test
    public void aLastRowOfOneHidesTheOtherColumnsAndALoadOfNothingLeavesNoRows() {
        PoetryAdapter adapter = (PoetryAdapter) listView.getAdapter();
        // Keeps four items. With the three lin columns per row, 4 = 3 + 1, so row 1 holds a single
        // item.
        adapter.updateItems(new ArrayList(adapter.getItems().subList(0, 4)), true);
        View row = adapter.getView(0, null, listView);
        // Row 0's view is reused as convertView for position 1, which checks that a reused row
        // hides the columns it showed before.
        adapter.getView(1, row, listView);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.typeitem_lin2).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.typeitem_lin3).getVisibility());
        // A null list must leave a count of zero rather than throw.
        adapter.updateItems(null, true);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void aTapOpensTheCategoryIndexWithItsBannerAndButtons() throws Exception {
        listView.getChildAt(0).findViewById(R.id.typeitem_lin1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PoetryIndexActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries only an index into the application's category list, which is mapped
        // back to the bean here.
        CatalogBean poetry = (CatalogBean) PoetryApplication.getInstance().getCategories()
                .get(open.getIntExtra("poetry_index_i", -1));
        assertEquals("诗经", poetry.getName());

        PoetryIndexActivity index = Robolectric.buildActivity(PoetryIndexActivity.class, open).setup().get();
        ImageView banner = index.findViewById(R.id.index_banner_img);
        // The banner starts as the model_tel placeholder. The wait ends once a bitmap from another
        // source is shown, and the file must then exist at the path StorageUtil derives.
        Host.waitFor(() -> banner.getDrawable() instanceof BitmapDrawable
                && shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.model_tel);
        assertTrue(new File(StorageUtil.getImagePath(poetry.getBackground())).exists());

        // screens and buttons pair by position. Read-to-me and read-myself both open
        // PoetrySubActivity and differ only in type_id_mode_i.
        Class<?>[] screens = {PoetrySubActivity.class, PoetrySubActivity.class,
                PoetrySingleExamActivity.class, PoetrySubDownActivity.class};
        int[] buttons = {R.id.index_read_to_me, R.id.index_read_myself, R.id.index_exam,
                R.id.index_offline_download};
        for (int i = 0; i < buttons.length; i++) {
            index.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(index).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The exam screen takes category id 12 under its own key; the other screens take it
            // under type_id_i.
            assertEquals(12, next.getIntExtra(i == 2 ? "sigle_exam_type_intent" : "type_id_i", -1));
            // Mode is 1 only for read-myself (i == 1); a missing extra reads as the default 0.
            assertEquals(i == 1 ? 1 : 0, next.getIntExtra("type_id_mode_i", 0));
        }
    }
}
