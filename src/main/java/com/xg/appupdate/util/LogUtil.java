/*
 * Forwards info and error messages to android.util.Log only while DEBUG is true; otherwise both
 * are silent.
 */
package com.xg.appupdate.util;

import android.util.Log;

public class LogUtil {
    private static boolean DEBUG = true;

    public static void info(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

}
