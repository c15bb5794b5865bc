package com.kakao.topkber.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update service's surroundings: the network the phone is on, its installed version, its services. */
final class UpdateFlow {

    private UpdateFlow() {
    }

    /** The phone is on Wi-Fi (the update downloads without asking first). */
    static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The version name of the installed app (the manifest's otherwise). */
    static void installedVersion(String versionName) {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = versionName;
    }

    /** The next service the app started, which must be the expected one. */
    static Intent startedService(Class<? extends Service> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil("a service to start", () -> (next[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Creates the service an intent names and hands it the intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Service> ServiceController<T> run(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Waits until the service stopped itself. */
    static void waitStopped(Service service) throws InterruptedException {
        waitUntil("the service to stop", () -> shadowOf(service).isStoppedBySelf());
    }
}
