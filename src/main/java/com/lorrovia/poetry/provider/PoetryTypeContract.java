/*
 * Names the columns and content URI for poem types and holds the SQL for the poetrytypet table. In
 * that table, _id is the row key and the separate id column holds a type id that defaults to 0.
 */
package com.lorrovia.poetry.provider;

import android.net.Uri;

public final class PoetryTypeContract extends BaseContract {

    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.AUTHORITY + "/poetrytype");
    public static final String ID = "_id";
    public static final String POETRY_TYPE_ID = "id";
    public static final String NAME = "name";
    public static final String ICON = "iconpath";
    public static final String BKG = "bkgpath";
    public static final String BANNER = "bannerpath";
    public static final String OTHER_TXT = "other";
    /**
     * The other column has no declared type, so SQLite gives it no type affinity.
     */
    public static String createTableSql = "CREATE TABLE poetrytypet(" + ID + " INTEGER PRIMARY KEY," + POETRY_TYPE_ID + " INTEGER DEFAULT 0," + NAME + " TEXT," + ICON + " TEXT," + BKG + " TEXT," + BANNER + " TEXT," + OTHER_TXT + ");";
}
