/*
 * Shared steps for the update tests, built on Robolectric shadows. They set the network and the
 * installed version name, launch the app to home or settings, take each service start the app
 * requests, and run it through a ServiceController as the system would. Under Robolectric a
 * started service is only recorded, so each test pairs startedService (or homeUpdateCheck) with
 * run, then waitStopped, before it checks outcomes.
 */
package com.kakao.topkber.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.SettingsActivity;
import com.xg.appupdate.MyUpdateService;
import com.xg.appupdate.util.ApkInstaller;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import stubs.server.UpdatePaths;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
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
        // Replaces only what getActiveNetworkInfo returns, with a connected Wi-Fi network. The
        // change lives in this test's shadow ConnectivityManager.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The version name of the installed app (the manifest's otherwise). */
    static void installedVersion(String versionName) {
        // Writes into the shadow package manager's own PackageInfo for the app's package, so later
        // package lookups report this name. The versionCode is left as it was.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = versionName;
    }

    /** The next service the app started, which must be the expected one. */
    static Intent startedService(Class<? extends Service> expected) throws InterruptedException {
        // A one-slot array is used because the lambda may only assign to effectively final locals.
        // It holds the intent that the wait condition pulled.
        Intent[] next = new Intent[1];
        // getNextStartedService removes each intent it returns, so starts are consumed in order. A
        // start of another service therefore fails the assertion below instead of being skipped.
        waitUntil("a service to start", () -> (next[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Creates the service an intent names and hands it the intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Service> ServiceController<T> run(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit. An implicit
        // intent has a null component, and the call throws here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // startCommand(0, 1) means no flags and startId 1, as for a first start. Further starts on
        // the same controller take higher ids, as SettingsUpdateTest passes 2.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Waits until the service stopped itself. */
    static void waitStopped(Service service) throws InterruptedException {
        // isStoppedBySelf becomes true only once the service has called stopSelf. Being destroyed
        // from outside does not count.
        waitUntil("the service to stop", () -> shadowOf(service).isStoppedBySelf());
    }

    /** The app launched to its home screen: the update check the home screen starts (not run yet). */
    static Intent homeUpdateCheck() throws Exception {
        openHome();
        // Consuming the home screen's start here means later startedService calls see only the
        // starts that come after it.
        Intent check = startedService(MyUpdateService.class);
        // 100 marks the home screen's check among the CHECK_WAY values these tests use: 300 when
        // settings opens, 200 for the settings row.
        assertEquals(100, check.getIntExtra("CHECK_WAY", 0));
        return check;
    }

    /** The app launched to its home screen, whose loads have been answered. */
    static HomeActivity openHome() throws Exception {
        launchApp();
        // Scheduled work due within 3000 ms runs before follow looks for HomeActivity.
        passTime(3000);
        HomeActivity home = follow(HomeActivity.class);
        TextView listing = (TextView) home.findViewById(R.id.id_my_estate_sell_name);
        // The listing name comes from the stub backend's reply. Once it shows, the home screen's
        // requests have been answered, so no click happens mid-load.
        waitUntil("the home screen's loads", () -> "翠苑一区".equals(listing.getText().toString()));
        return home;
    }

    /** Home, then the 个人 tab's settings entry; the update check the screen starts on open has run. */
    static SettingsActivity openSettings() throws Exception {
        HomeActivity home = openHome();
        // This start is consumed but never run, so the home screen's check opens no dialog during
        // the settings tests.
        startedService(MyUpdateService.class); // the home screen's own check
        home.findViewById(R.id.id_my_settings).performClick();
        SettingsActivity settings = follow(SettingsActivity.class);
        Intent check = startedService(MyUpdateService.class);
        assertEquals(300, check.getIntExtra("CHECK_WAY", 0));
        // The check is run and awaited here, so a test's own checks start only after this one has
        // finished.
        waitStopped(run(check).get());
        return settings;
    }

    /** Where the app keeps the APK it downloads. */
    static File downloadedApk(UpdatePaths updates) {
        // The file name is the APK URL's hashCode plus ".apk" inside the app's APK directory. The
        // same URL always gives the same path, so tests find the download without the app
        // reporting it.
        return new File(ApkInstaller.getApkDir(app()), updates.apkUrl().hashCode() + ".apk");
    }

    /** The next screen is the system's installer, for this APK. */
    static void assertInstalls(File apk) throws InterruptedException {
        Intent install = nextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Uri.fromFile gives a file: URI of that path, so the installer must receive the
        // downloaded file itself.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not on the screen.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
