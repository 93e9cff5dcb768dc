/*
 * Checks the provider behind PoetryContract.contentUri. An insert whose _id already exists must
 * replace that row rather than add a second one. Creating the download service must reset certain
 * load_type_mp3 states. rows() renders the table so each test can compare a single string.
 */
package com.lorrovia.poetry;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.lorrovia.poetry.provider.PoetryContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest extends Host {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private void put(int id, String title, int state) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("title", title);
        row.put("load_type_mp3", state);
        resolver.insert(PoetryContract.contentUri, row);
    }

    /**
     * Lists rows in the provider's default order, each written as "id title state;".
     */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = resolver.query(PoetryContract.contentUri, new String[] {"_id", "title", "load_type_mp3"},
                null, null, null)) {
            while (c.moveToNext()) {
                sb.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ').append(c.getInt(2)).append(';');
            }
        }
        return sb.toString();
    }

    @Test
    public void insertUpdatesInPlaceWhenTheIdExists() {
        put(1, "静夜思", 0);
        put(1, "春晓", 1);
        // Only one row with the second insert's values may remain.
        assertEquals("1 春晓 1;", rows());
    }

    @Test
    public void startingTheServiceQueuesInterruptedAndFailedDownloadsAgain() {
        put(1, "a", 10);
        put(2, "b", 12);
        put(3, "c", 13);
        put(4, "d", 100);
        // Creating and destroying the service is enough; no start command is sent.
        Robolectric.buildService(DownLoadService.class).create().destroy();
        // States 10 and 12 become 1, while 13 and 100 are left unchanged.
        assertEquals("1 a 1;2 b 1;3 c 13;4 d 100;", rows());
    }
}
