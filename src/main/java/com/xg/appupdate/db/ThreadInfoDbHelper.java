/*
 * Opens ThreadInfo.db at schema version 1 and creates the threadinfo table, which has no primary
 * key, when the database is first made.
 */
package com.xg.appupdate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ThreadInfoDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "ThreadInfo.db";
    private static final String CREATE_SQL_THREAD_INFO
            = "create table if not exists threadinfo " +
            "(thread_id integer, url text, start integer, end integer, finished integer)";

    public ThreadInfoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL_THREAD_INFO);
    }

    /**
     * Empty, so raising DB_VERSION makes the framework call a method that leaves the existing
     * table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
