/*
 * Stores serializable objects as files under the app cache directory, one file per key. Each file
 * holds an expiry timestamp followed by the object. A read checks the timestamp first, returns the
 * object only while it is unexpired, and deletes the file when it has expired or cannot be read.
 * One shared instance is created on first request.
 */
package com.kakao.topkber.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 带有效期的数据缓存：对象序列化后存在应用缓存目录下，过期后读取返回null并删除
 */
public class DataCache {
    private static DataCache instance;
    private File cacheDir;

    private DataCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "DataCache");
        cacheDir.mkdirs();
    }

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            // The singleton keeps the application context, not the caller's, so it never holds on
            // to an activity.
            instance = new DataCache(context.getApplicationContext());
        }
        return instance;
    }

    public static DataCache get(Context context) {
        return getInstance(context);
    }

    /**
     * 保存对象
     *
     * @param saveTime 有效时间，单位秒
     */
    public void put(String key, Serializable value, int saveTime) {
        File file = fileOf(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // The expiry time is written ahead of the object.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed so that a later read does not find a broken entry.
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象；不存在、已过期或读取失败时返回null
     */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        Object value = null;
        boolean valid = false;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The expiry is read first, matching the order put wrote it in. The object is
            // deserialized only while now is not past it, and equality still counts as valid.
            if (System.currentTimeMillis() <= in.readLong()) {
                value = in.readObject();
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        // Expired and unreadable entries are removed.
        if (!valid) {
            file.delete();
        }
        return value;
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    private File fileOf(String key) {
        // Files are named by the key's hash code, so the key's own characters never appear in the
        // file path.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
