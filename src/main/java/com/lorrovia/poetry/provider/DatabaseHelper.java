/*
 * Opens the app's SQLite database under the name and version from ProviderConstants. When that
 * database is first created, it builds the poem table, the poem-type table and an index on the
 * type table's id column.
 */
package com.lorrovia.poetry.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrovia.poetry.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, ProviderConstants.DATABASE_NAME, null,
                ProviderConstants.DATABASE_VERSION);
        Logger.log("", "DatabaseHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Logger.log("", "oncreate db");
        database.execSQL(PoetryContract.createTableSql);
        database.execSQL(PoetryTypeContract.createTableSql);
        // Runs after the poetrytypet table exists, since the index targets it. It indexes the
        // separate id column rather than the _id row key.
        database.execSQL("CREATE INDEX id_index ON poetrytypet(id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

}
