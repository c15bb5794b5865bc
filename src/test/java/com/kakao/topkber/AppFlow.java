/*
 * Helpers that tests chain to go through the app's screens. freshInstall resets state that
 * outlives a single test, logIn makes the login calls directly, and launchApp, nextScreen, follow
 * and open move from one started activity to the next. All waiting happens on the paused main
 * looper: passTime advances its clock, and waitUntil keeps running what is due until a condition
 * holds or 15 s of real time pass. The view helpers find and tap rows and text as a user would,
 * and fail the test when something never appears.
 */
package com.kakao.topkber;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.preference.PreferenceManager;

import com.flyco.tablayout.CommonTabLayout;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.fragment.MyFragment;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.bean.OauthUser;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.utils.AppConfig;
import com.kakao.topkber.utils.DataCache;
import com.kakao.topkber.utils.IntervalConfigManager;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.util.PrefsStore;
import com.nineoldandroids.animation.ValueAnimator;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric: the application of the manifest, activities
 * started the way the app starts them, network answers from the backend stand-in on loopback.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /**
     * Starts the backend stand-in (before AppConfig reads "kber.server") and gives this test a
     * fresh install: Robolectric makes a new application per test, but the app's singletons live
     * as long as the sandbox's class loader, so the store, the data cache, the cities' intervals
     * and the cached user are dropped here.
     */
    public static BackendServer freshInstall() throws Exception {
        BackendServer server = BackendServer.start();
        // Setting the static instance fields to null drops the objects an earlier test left there.
        Field store = PrefsStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        Field cache = DataCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        Field intervals = IntervalConfigManager.class.getDeclaredField("instance");
        intervals.setAccessible(true);
        intervals.set(null, new IntervalConfigManager());
        UserManager.getInstance().logout();
        // the screens of an earlier test, never destroyed, would still hear the events, and its
        // animations, left running, would hold up the new ones
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default bus null, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        bus.set(null, null);
        ValueAnimator.clearAllAnimations();
        return server;
    }

    /** The intro was seen on an earlier run. */
    public static void notFirstRun() {
        // commit writes synchronously, so the flag is stored before the app reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isFirstRun", false).commit();
    }

    /**
     * What a phone login leaves behind (the token and the user stored, the chat logged in), reached
     * with the calls the login screens make, for jobs that start logged in.
     */
    public static NewUserInfo logIn(BackendServer server, String phone) throws Exception {
        ApiClient client = ApiClient.getInstance();
        // The code request must come first; the login below passes server.smsCode(phone) as the
        // code.
        client.getNotifyApi().getPhoneCode(phone, "kber", AppConfig.TEMPLATE_CODE).execute();
        // execute runs each Retrofit call synchronously on the test thread; a failed call leaves
        // body() null, and the test ends on the dereference.
        OauthUser user = client.getOauthApi().login(phone, "kber", server.smsCode(phone), true).execute().body().getData();
        UserSessionUtils.saveLoginUser(user);
        NewUserInfo info = client.getKberApi().getUserInfo().execute().body().getData();
        UserSessionUtils.saveLoginUser(info);
        return info;
    }

    /** Lets the app's clock run on (delayed tasks, count-downs). */
    public static void passTime(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task falling due in that
        // span; passTime(3000) runs a task posted with a 2 s delay but not one posted with 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the component's class name; the cast to T is unchecked, so a wrong
        // T fails only where the caller uses the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity launched from the home screen. */
    public static <T extends Activity> T launchApp() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        return open(launcher);
    }

    /** Runs the main looper (timers, network answers posted to it) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is real time, since the looper's clock moves only when told to; each round
        // runs the tasks due now, then checks the condition.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The pause lets background threads, such as the network client's, post their answers
            // to the looper.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app starts, from an activity or from the application. */
    public static Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local, so a one-slot array carries the intent out;
        // getNextStartedActivity removes it from the queue, so each call sees a new start.
        waitUntil("a screen to open", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next started screen, checks it is the expected one and opens it. */
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = nextScreen();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Logs in as the phone's user and opens the app, which goes to the home screen. */
    public static HomeActivity goHome(BackendServer server, String phone) throws Exception {
        logIn(server, phone);
        launchApp();
        // Three seconds of app time let the tasks the launch screen posts with a delay run before
        // the next screen is looked for.
        passTime(3000);
        return follow(HomeActivity.class);
    }

    /** Taps the home screen's 个人 tab, then its entry with this title. */
    public static void openMyEntry(HomeActivity home, int title) throws InterruptedException {
        CommonTabLayout tabs = (CommonTabLayout) home.findViewById(R.id.home_ctl);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyFragment) { // the home tab's grid has the same id
                // title is a string resource id, so the row is matched on its text in the current
                // language.
                clickRow(tab.getView().findViewById(R.id.id_home_entrance), app().getString(title));
            }
        }
    }

    /**
     * Waits for a row (a child of the list, laid out on the next frames) showing the text, scrolling
     * a list down as a user would look for it, and taps it.
     */
    public static void clickRow(View list, String text) throws InterruptedException {
        View[] row = new View[1];
        waitUntil("a row showing " + text, () -> {
            // One 16 ms frame per round lets the list lay out and bind new rows.
            passTime(16);
            ViewGroup rows = (ViewGroup) list;
            // Only direct children, the rows laid out at the moment, are searched; the first with
            // a shown matching text view wins.
            for (int i = 0; i < rows.getChildCount() && row[0] == null; i++) {
                row[0] = textView(rows.getChildAt(i), text) != null ? rows.getChildAt(i) : null;
            }
            if (row[0] == null && list instanceof RecyclerView) {
                // Only a RecyclerView is scrolled, by half its height per round; any other list
                // must already show the row.
                list.scrollBy(0, list.getHeight() / 2);
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** A finger drags a list down from its top and lets go (pull to refresh). */
    public static void pullDown(View list) {
        long down = SystemClock.uptimeMillis();
        // All events share the down time; x stays at 100 while y runs from 100 to 700 in moves of
        // 50, each stamped y ms after the down, so the finger travels 600 px down and lifts at 800
        // ms.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Taps a view a user can see. */
    public static void tap(View view) {
        // isShown is false unless every ancestor is visible too and the view is attached.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
    }

    /** The shown text view under root with this text, or null. */
    public static TextView textView(View root, String text) {
        // A subtree that is INVISIBLE or GONE is skipped whole, so text a user cannot see is never
        // found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The search goes depth first in child order and returns the first match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
