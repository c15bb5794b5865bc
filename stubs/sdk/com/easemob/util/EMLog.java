// Stand-in for com.easemob.util.EMLog of the Easemob chat SDK (not served): the SDK's logger, written
// to the Android log.
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
