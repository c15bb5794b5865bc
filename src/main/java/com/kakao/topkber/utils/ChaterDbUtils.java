/*
 * Keeps one SQLite row per chat party, keyed by hx_id, in a database that is opened lazily on
 * first use. saveChater writes a whole row and replaces any row with the same hx_id. The two
 * lookups share one query routine that reads at most one row into a Chater, or returns null when
 * nothing matches.
 */
package com.kakao.topkber.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kakao.topkber.model.bean.Chater;
import com.kakao.util.AppContextHolder;

/**
 * 聊天对象（用户自己、经纪人、机器人）的本地存储，以环信id为主键
 */
public class ChaterDbUtils {
    private static final String TABLE = "chater";
    private static ChaterDbHelper helper;

    /**
     * Creates the helper on first use under the class lock, so concurrent first calls share one
     * helper. Each call asks it for the writable database, which SQLiteOpenHelper opens once and
     * then hands back.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new ChaterDbHelper(AppContextHolder.getContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * 保存聊天对象，同一环信id的记录被替换
     */
    public static void saveChater(Chater chater) {
        ContentValues values = new ContentValues();
        values.put("hx_id", chater.getHxId());
        values.put("kid", chater.getKid());
        values.put("name", chater.getName());
        values.put("pic", chater.getPic());
        values.put("phone", chater.getPhone());
        // CONFLICT_REPLACE deletes the old row with this hx_id and inserts the new one. Every
        // column is therefore overwritten, with null wherever a getter returned null.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 按环信id查找，没有时返回null
     */
    public static Chater getChaterByHxId(String hxId) {
        return query("hx_id = ?", hxId);
    }

    /**
     * 按业务id（经纪人id等）查找，没有时返回null
     */
    public static Chater getChaterByKid(String kid) {
        // kid is not unique in the table. When several rows share it, the limit of 1 returns one
        // of them in no defined order.
        return query("kid = ?", kid);
    }

    private static Chater query(String selection, String arg) {
        // The column order here fixes the indexes 0 to 4 read below. The limit "1" stops after the
        // first match.
        Cursor cursor = db().query(TABLE, new String[]{"hx_id", "kid", "name", "pic", "phone"},
                selection, new String[]{arg}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Chater chater = new Chater(cursor.getString(0));
            chater.setKid(cursor.getString(1));
            chater.setName(cursor.getString(2));
            chater.setPic(cursor.getString(3));
            chater.setPhone(cursor.getString(4));
            return chater;
        } finally {
            // Closing in finally also covers the early null return when the cursor is empty.
            cursor.close();
        }
    }

    private static class ChaterDbHelper extends SQLiteOpenHelper {

        ChaterDbHelper(Context context) {
            // Version 1 goes with an empty onUpgrade, so raising this number without adding steps
            // would leave the existing table unchanged.
            super(context, "chater.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (hx_id TEXT PRIMARY KEY, kid TEXT, name TEXT, pic TEXT, phone TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 只有第一版表结构
        }
    }
}
