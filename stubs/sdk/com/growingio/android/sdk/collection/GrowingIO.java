// Stand-in for the GrowingIO SDK's GrowingIO: the real one starts collecting user actions for
// GrowingIO's servers; this one keeps the configuration and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {
    private static GrowingIO sInstance;
    final Configuration configuration;

    private GrowingIO(Configuration configuration) {
        this.configuration = configuration;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        if (sInstance == null) {
            sInstance = new GrowingIO(configuration);
        }
        return sInstance;
    }
}
