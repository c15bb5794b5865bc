/*
 * Checks the two ways a session ends while the user is on the home screen: a chat connection
 * conflict and an API answer that refuses the stored token. setUp installs afresh and logs in.
 * openHome launches the app and waits out the welcome screen's 3000 ms before following it to
 * HomeActivity. assertLoggedOutTo then checks the started intent and every piece of stored session
 * state in one place.
 */
package com.kakao.topkber.activity;

import android.content.Intent;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: a forced log-out clears the session and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, "13800138000");
    }

    @Test
    public void loggingInOnAnotherDeviceLogsOutHere() throws Exception {
        HomeActivity home = openHome();
        // Raising a connection conflict on the chat manager is how the app learns that the same
        // account has logged in on another device.
        EMChatManager.getInstance().raiseConnectionConflict();
        assertEquals("您的账号已经在其他地方登录！", ShadowToast.getTextOfLatestToast());
        assertLoggedOutTo(nextScreen());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anApiAnswerWithCode4000LogsOut() throws Exception {
        // The token is overwritten after logIn, so the user still counts as logged in at launch,
        // while the server refuses the token on the home tabs' requests.
        PrefsStore.getInstance().putString("oauth_access_token", "a-token-the-server-dropped");
        HomeActivity home = openHome(); // its tabs load the user's brokers and assets
        assertLoggedOutTo(nextScreen());
        assertTrue(home.isFinishing());
    }

    private HomeActivity openHome() throws Exception {
        launchApp();
        passTime(3000);
        return follow(HomeActivity.class);
    }

    private static void assertLoggedOutTo(Intent next) {
        assertEquals(LoginExistingUserActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the two flags checks only that both are set, so any other flags on the
        // intent do not fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertNull(UserManager.getInstance().getUserInfo());
        assertFalse(HXSDKHelper.getInstance().isLogined());
        // The token is cleared to an empty string, not removed; the default null would come back
        // only if the key were gone.
        assertEquals("", PrefsStore.getInstance().getString("oauth_access_token", null));
    }
}
