// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context that the map
// stand-ins load resources with (the real one loads the native map engine and checks the API key).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
