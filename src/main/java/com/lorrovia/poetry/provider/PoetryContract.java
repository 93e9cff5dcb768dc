/*
 * Names the columns and content URIs for poems and holds the SQL that creates the poetryt table.
 * The same column constants feed both the table SQL and the provider, which reads ID from insert
 * values. Renaming a constant therefore changes both the schema and the key the provider looks up.
 */
package com.lorrovia.poetry.provider;

import android.net.Uri;

public final class PoetryContract extends BaseContract {

    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.AUTHORITY + "/poetry");
    /**
     * Matched by the provider as POETRY_FIX_MATCH, whose update resets mp3 load states no matter
     * what values are passed.
     */
    public static final Uri fixContentUri = Uri.parse("content://" + ProviderConstants.AUTHORITY + "/poetry/fix");
    public static final String ID = "_id";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String TYPE_ID = "type_id";
    public static final String TYPE = "type";
    public static final String SUB_TYPE_ID = "sub_type_id";
    public static final String SUB_TYPE = "sub_type";
    public static final String AUTHOR_ID = "author_id";
    public static final String AUTHOR = "author";
    public static final String MP3 = "mp3";
    public static final String ICO = "ico";
    public static final String LOAD_TYPE_MP3 = "load_type_mp3";
    public static final String LOAD_TYPE_ICON = "load_type_icon";
    public static final String MP3_SIZE = "mp3size";

    /**
     * Read by DatabaseHelper.onCreate. Because _id is INTEGER PRIMARY KEY, an insert without it
     * gets a new row id. The type, sub-type, author and both load columns default to 0.
     */
    public static String createTableSql = "CREATE TABLE poetryt(" +
            ID + " INTEGER PRIMARY KEY," + TITLE + " TEXT," + CONTENT + " TEXT," +
            TYPE_ID + " INTEGER DEFAULT 0,"+
            TYPE + " TEXT,"+
            SUB_TYPE_ID + " INTEGER DEFAULT 0,"+
            SUB_TYPE + " TEXT,"+
            AUTHOR_ID + " INTEGER DEFAULT 0," +
            AUTHOR + " TEXT,"+
            MP3 + " TEXT," +
            ICO + " TEXT," + LOAD_TYPE_MP3 + " INTEGER DEFAULT 0,"+
            LOAD_TYPE_ICON + " INTEGER DEFAULT 0,"+
            MP3_SIZE + " TEXT);";
}
