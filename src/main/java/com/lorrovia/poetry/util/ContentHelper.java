/*
 * Forwards query, insert, update and delete straight to the given ContentResolver and returns its
 * result as is, so the returned values and any exceptions are whatever the resolver and its
 * provider give.
 */
package com.lorrovia.poetry.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Hands provider calls to the given resolver.
 */
public class ContentHelper {

    public static Cursor query(Context context, ContentResolver resolver, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller owns the returned cursor and must close it.
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Uri insert(Context context, ContentResolver resolver, Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public static int update(Context context, ContentResolver resolver, Uri uri, ContentValues values,
            String where, String[] selectionArgs) {
        // Returns the count of rows the provider reports as changed.
        return resolver.update(uri, values, where, selectionArgs);
    }

    public static int delete(Context context, ContentResolver resolver, Uri uri, String where,
            String[] selectionArgs) {
        // Returns the count of rows the provider reports as removed.
        return resolver.delete(uri, where, selectionArgs);
    }
}
