/*
 * Checks what the application and the welcome screen do with stored state. The first test checks
 * four things. The application must have started the chat SDK and set the shared context.
 * Launching must move an old city code into the new city id. The welcome screen must wait its full
 * 3000 ms, and the intro must show only on the first run. The second test checks that a logged-in
 * user's stored profile is replaced by the server's before the app goes home.
 */
package com.kakao.topkber.activity;

import com.easemob.applib.controller.HXSDKHelper;
import com.kakao.topkber.application.KKApplication;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.AppContextHolder;
import com.kakao.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: open the app and be routed to the first screen that fits what is stored. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRoutingTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void firstRunMovesTheCityAndShowsTheIntroThenTheGuideOnTheNextRun() throws Exception {
        assertTrue(app() instanceof KKApplication);
        assertNotNull(HXSDKHelper.getInstance().getNotifier()); // chat SDK started
        assertEquals(app(), AppContextHolder.getContext());    // CommonInitializer ran
        // The old key holds the city as a string; launching must copy it into the integer key and
        // empty the old one.
        PrefsStore.getInstance().putString("select_city_code", "112");

        WelcomeActivity welcome = launchApp();
        assertEquals(112, PrefsStore.getInstance().getInt("select_city_id_new", 0));
        assertEquals("", PrefsStore.getInstance().getString("select_city_code", null));
        // At 2900 ms no screen has started yet; 100 ms more crosses the 3000 ms delay and the
        // intro starts.
        passTime(2900);
        assertNull(shadowOf(app()).getNextStartedActivity()); // the welcome screen stays 3 s
        passTime(100);
        follow(SplashActivity.class);
        assertTrue(welcome.isFinishing());

        // The second launch in the same test finds the first run recorded and goes to the guide.
        launchApp();
        passTime(3000);
        follow(GuideActivity.class);
    }

    @Test
    public void aLoggedInUserIsRefreshedFromTheServerAndGoesHome() throws Exception {
        logIn(server, "13800138000");
        // A stored user with a different name shows whether the launch refreshes it: the wait
        // below passes only once the server's name has replaced it.
        NewUserInfo stale = new NewUserInfo();
        stale.setUserName("旧名字");
        UserManager.getInstance().saveUserInfo(stale);

        launchApp();
        waitUntil("the user's info from the server",
                () -> "王小明".equals(UserManager.getInstance().getUserInfo().getUserName()));
        assertEquals("13800138000", PrefsStore.getInstance().getString("user_name", ""));
        passTime(3000);
        follow(HomeActivity.class);
        assertFalse(PrefsStore.getInstance().getString("oauth_access_token", "").isEmpty());
    }
}
