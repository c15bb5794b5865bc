/*
 * Stores VersionInfo records in the threadinfo table of ThreadInfoDbHelper's database by reusing
 * its columns: versionCode goes in thread_id, versionName in url, updateFlag in start, fileSize in
 * end and publishTime in finished. Each method opens the database, runs one statement and closes
 * it. An SQLiteException is printed and swallowed, so a failed write passes silently, queryByUrl
 * returns the rows read so far and exists returns false.
 */
package com.xg.appupdate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.xg.appupdate.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;

public class ThreadInfoDao {
    private ThreadInfoDbHelper helper;

    public ThreadInfoDao(Context context) {
        helper = new ThreadInfoDbHelper(context);
    }

    /**
     * Adds a row without checking for an existing one; the table has no key, so inserting the same
     * values twice leaves duplicate rows.
     */
    public void insert(VersionInfo threadInfo) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("insert into threadinfo " +
                            "(thread_id, url, start, end, finished) values(?, ?, ?, ?, ?)",
                    new Object[]{
                            threadInfo.getVersionCode(),
                            threadInfo.getVersionName(),
                            threadInfo.getUpdateFlag(),
                            threadInfo.getFileSize(),
                            threadInfo.getPublishTime()
                    });
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row that matches both thread_id and url, so duplicates left by insert go
     * together.
     */
    public void deleteByThreadAndUrl(int threadId, String url) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("delete from threadinfo where thread_id = ? and url = ?",
                    new Object[]{threadId, url});
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("delete from threadinfo");
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets finished on every matching row; when no row matches, nothing changes and no error is
     * raised.
     */
    public void updateFinished(int threadId, String url, int finished) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("update threadinfo set finished = ? where thread_id = ? and url = ?",
                    new Object[]{finished, threadId, url});
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on the url column, which insert fills from versionName, and rebuilds each row with
     * the same column-to-field mapping insert uses.
     */
    public List<VersionInfo> queryByUrl(String url) {
        List<VersionInfo> threadInfos = new ArrayList<VersionInfo>();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor c = db.rawQuery("select * from threadinfo where url = ?",
                    new String[]{url});

            while (c.moveToNext()) {
                VersionInfo threadInfo = new VersionInfo();
                threadInfo.setVersionCode(c.getInt(c.getColumnIndex("thread_id")));
                threadInfo.setVersionName(c.getString(c.getColumnIndex("url")));
                threadInfo.setUpdateFlag(c.getInt(c.getColumnIndex("start")));
                threadInfo.setFileSize(c.getInt(c.getColumnIndex("end")));
                threadInfo.setPublishTime(c.getInt(c.getColumnIndex("finished")));

                threadInfos.add(threadInfo);
            }
            c.close();
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return threadInfos;
    }

    public boolean exists(int threadId, String url) {
        boolean b = false;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // rawQuery binds only strings, so threadId is converted; the integer affinity of
            // thread_id lets a text such as "5" match the stored 5.
            Cursor c = db.rawQuery("select * from threadinfo where thread_id = ? and url = ?",
                    new String[]{String.valueOf(threadId), url});
            // moveToNext is true as soon as one row exists, so one match and many matches both
            // give true.
            b = c.moveToNext();
            c.close();
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return b;
    }
}
