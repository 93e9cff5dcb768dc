/*
 * Serves poems and poem types through a content provider backed by DatabaseHelper. Each call
 * matches the URI against the poetry, poetrytype and poetry/fix paths and runs the matching SQLite
 * operation on poetryt or poetrytypet. Poem inserts behave as upserts keyed on _id through
 * recordExists. Only poem writes notify observers and only poem cursors register for those
 * notices, so type-table changes are silent. dbHelper is set in onCreate, which the platform calls
 * before the other methods.
 */
package com.lorrovia.poetry.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorrovia.poetry.util.Logger;

public class PoetryProvider extends ContentProvider {

    /**
     * An unmatched URI yields NO_MATCH, so each switch below skips every case. delete and update
     * then return 0, query returns null, and insert logs and returns null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(ProviderConstants.AUTHORITY, "poetry", ProviderConstants.POETRY_MATCH);
        uriMatcher.addURI(ProviderConstants.AUTHORITY, "poetrytype", ProviderConstants.POETRYTYPE_MATCH);
        // Registered as its own path, so only the exact poetry/fix URI matches it, and only update
        // handles that code.
        uriMatcher.addURI(ProviderConstants.AUTHORITY, "poetry/fix", ProviderConstants.POETRY_FIX_MATCH);
    }
    private DatabaseHelper dbHelper;

    /**
     * Returns true when poetryt has a row with the given _id, querying just that one column. A
     * null id returns false without touching the database.
     */
    public boolean recordExists(SQLiteDatabase db, Integer poetryId) {
        boolean retval = false;
        if (poetryId == null) {
            retval = false;
        }
        else {
            // The id is an Integer, so concatenation yields a numeric literal, e.g. 42 gives the
            // clause _id = 42.
            String sql = "_id" + " = " + poetryId;
            Cursor cursor = db.query("poetryt", new String[]{"_id"}, sql, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                retval = true;
            }
            // Closes the cursor whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
        return retval;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int cnt = 0;
        // The count comes from SQLiteDatabase.delete, where a null selection removes every row of
        // the table.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case ProviderConstants.POETRY_MATCH:
                String sql = "poetryt";
                cnt = db.delete(sql, selection, selectionArgs);
                if (cnt > 0) {
                    // Observers hear of the change only when at least one poem row was removed.
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case ProviderConstants.POETRYTYPE_MATCH:
                String sqlType = "poetrytypet";
                // Type deletions send no change notification.
                cnt = db.delete(sqlType, selection, selectionArgs);
                break;
        }
        return cnt;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri retval = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        long rowId = 0;
        switch (uriMatcher.match(uri)) {
            case ProviderConstants.POETRY_MATCH:
                // The values must carry _id, because it decides between updating the existing row
                // and inserting a new one.
                int poetryId = values.getAsInteger(PoetryContract.ID);
                boolean exists = recordExists(db, poetryId);
                if (exists) {
                    // an existing poem is updated in place
                    String whereClause = PoetryContract.ID + " = " + poetryId;
                    // Reuses the full values, _id included, so the row keeps its key. If no row
                    // changes, retval stays null and no notification is sent.
                    int rows = db.update("poetryt", values, whereClause, null);
                    if (rows > 0) {
                        retval = ContentUris.withAppendedId(uri, poetryId);
                    }
                }
                else {
                    rowId = db.insert("poetryt", null, values);
                    // The returned URI carries the row id from the insert, e.g. a new row 42 gives
                    // the poetry URI ending in /42.
                    retval = ContentUris.withAppendedId(uri, rowId);
                }
                if (retval != null) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case ProviderConstants.POETRYTYPE_MATCH:
                // Type inserts always append a row and send no change notification.
                rowId = db.insert("poetrytypet", null, values);
                retval = ContentUris.withAppendedId(uri, rowId);
                break;
            default:
                Logger.log("poetryprovider.insert: failed!" + values.toString());
                break;
        }

        return retval;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; SQLiteOpenHelper opens or creates the database lazily on the
        // first get...Database call.
        dbHelper = new DatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case ProviderConstants.POETRY_MATCH:
                cursor = db.query("poetryt", projection, selection, selectionArgs, null, null, null);
                // Only poem cursors are registered for change notification, which matches insert,
                // update and delete notifying only for poems.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case ProviderConstants.POETRYTYPE_MATCH:
                // Type cursors get no notification URI, so they do not refresh when data changes.
                cursor = db.query("poetrytypet", projection, selection, selectionArgs, null, null, null);
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int rows = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case ProviderConstants.POETRY_MATCH:
                // Observers are notified only when at least one poem row changed.
                rows =  db.update("poetryt", values, selection, selectionArgs);
                if (rows > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case ProviderConstants.POETRYTYPE_MATCH:
                rows = db.update("poetrytypet", values, selection, selectionArgs);
                break;
            case ProviderConstants.POETRY_FIX_MATCH:
                // poetry/fix ignores the caller's values and selection. It sets load_type_mp3 to 1
                // on every row where it is 10 or 12, and sends no notification.
                ContentValues contentValues = new ContentValues();
                contentValues.put(PoetryContract.LOAD_TYPE_MP3, 1);
                selection = PoetryContract.LOAD_TYPE_MP3 + " = 10 OR " + PoetryContract.LOAD_TYPE_MP3 + " = 12";
                rows = db.update("poetryt", contentValues, selection, null);
                break;
        }

        return rows;
    }

}
