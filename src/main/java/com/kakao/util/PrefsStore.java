/*
 * Wraps the default SharedPreferences in a lazily created singleton. Each put opens its own editor
 * and applies one value, so several puts are separate writes.
 */
package com.kakao.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的键值存储，存放在默认 SharedPreferences 中；写入用 apply()，立即可读，异步落盘。
 */
public final class PrefsStore {
    private static PrefsStore instance;

    private final SharedPreferences preferences;

    private PrefsStore() {
        // Reads AppContextHolder, so the first getInstance must come after the application Context
        // has been set; the preferences object stays fixed from then on.
        preferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
    }

    /**
     * synchronized so that two threads calling it first at the same moment still get one shared
     * instance.
     */
    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
