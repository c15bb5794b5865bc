package com.kakao.topkber.profile;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.LoginExistingUserActivity;
import com.kakao.topkber.activity.SettingsActivity;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the settings screen from the 个人 tab: rate, clear the image cache, the version, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void ratingClearingTheCacheAndLoggingOut() throws Exception {
        BackendServer server = freshInstall();
        // Runs before goHome builds any screen, so Glide is set up again for this test's
        // application rather than keeping an earlier one's.
        freshGlide();
        HomeActivity home = goHome(server, "13800138000");
        Screens.tab(home, 2);
        home.findViewById(R.id.id_my_settings).performClick();
        SettingsActivity settings = follow(SettingsActivity.class);
        assertEquals("版本号 1.1.0", ((TextView) settings.findViewById(R.id.text_version)).getText().toString());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves a started intent, which is what leads the screen to its not-found
        // toast.
        shadowOf(app()).checkActivities(true); // no market app on the phone
        settings.findViewById(R.id.layout_rate).performClick();
        assertEquals(app().getString(R.string.text_market_not_found), ShadowToast.getTextOfLatestToast());
        installMarket();
        settings.findViewById(R.id.layout_rate).performClick();
        // nextScreen gives the intent the click started; only its data URI is checked, not which
        // component handles it.
        assertEquals(Uri.parse("market://details?id=com.kakao.topkber"), nextScreen().getData());

        // An empty file in Glide's photo cache folder; its disappearance is the sign that clearing
        // actually ran.
        File cached = new File(Glide.getPhotoCacheDir(app()), "avatar.0");
        new FileOutputStream(cached).close();
        settings.findViewById(R.id.layout_clear_cache).performClick();
        // Both the dialog and the deletion are polled for with waitUntil rather than asserted
        // right after the click.
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitUntil("the cache emptied", () -> !cached.exists());
        // After 3000 ms of passed time the dialog must no longer be showing.
        passTime(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        settings.findViewById(R.id.layout_logout).performClick();
        follow(LoginExistingUserActivity.class);
        assertTrue(settings.isFinishing());
        // Logout clears both the in-memory user and the stored token; the token reads back as the
        // default "".
        assertNull(UserManager.getInstance().getUserInfo());
        assertEquals("", PrefsStore.getInstance().getString("oauth_access_token", ""));
    }

    /** Glide keeps the disk cache folder of the first application it saw: a fresh install has its own. */
    private static void freshGlide() throws Exception {
        // Glide.tearDown is not public, so it is called through reflection with a null target
        // because it is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Clearing DiskLruCacheWrapper's static wrapper field means the next disk cache is built
        // anew, for the new cache directory.
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
    }

    /** A market app that opens market:// links. */
    private static void installMarket() {
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        // The component only has to exist in the package manager for the filter below to be
        // attached to it.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity calls only match filters that include CATEGORY_DEFAULT, so
        // without it the market link would still go unresolved.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(market, filter);
    }
}
