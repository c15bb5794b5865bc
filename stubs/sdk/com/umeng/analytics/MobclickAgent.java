// Stand-in for the Umeng analytics SDK's MobclickAgent: the real one reports page sessions to
// Umeng's servers; this one sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Start of a page session: not reported. */
    public static void onResume(Context context) {
    }

    /** End of a page session: not reported. */
    public static void onPause(Context context) {
    }
}
