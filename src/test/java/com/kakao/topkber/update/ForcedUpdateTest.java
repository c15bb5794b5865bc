/*
 * Runs the home screen's update check with version 0.9.0 installed and refuses the first dialog.
 * It expects a second dialog that demands the upgrade, and refusing that one must broadcast
 * CLOSE_APP to the app's own package. setUp prepares what every step needs: a logged-in fresh
 * install, a Wi-Fi network and the old version name.
 */
package com.kakao.topkber.update;

import android.content.Intent;

import com.kakao.topkber.R;
import com.xg.appupdate.dialog.KakaoDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.update.UpdateFlow.homeUpdateCheck;
import static com.kakao.topkber.update.UpdateFlow.installedVersion;
import static com.kakao.topkber.update.UpdateFlow.onWifi;
import static com.kakao.topkber.update.UpdateFlow.run;
import static com.kakao.topkber.update.UpdateFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a forced update (a version the server no longer allows) that the user refuses closes the app. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Before
    public void setUp() throws Exception {
        logIn(freshInstall(), "13800138000");
        onWifi();
        // This is set before the test starts the check, so the check sees 0.9.0 rather than the
        // manifest's version name.
        installedVersion("0.9.0");
    }

    @Test
    public void refusingAForcedUpdateTwiceSendsTheCloseAppBroadcast() throws Exception {
        run(homeUpdateCheck());
        follow(KakaoDialogActivity.class).findViewById(R.id.tv_left).performClick(); // 下次再说
        // The first refusal must lead to a second dialog activity, not straight to the app
        // closing.
        KakaoDialogActivity tooOld = follow(KakaoDialogActivity.class);
        assertEquals("您的APP版本过低，请升级后使用，谢谢！", text(tooOld, R.id.tv_content));
        assertEquals("马上升级", text(tooOld, R.id.tv_right));
        tooOld.findViewById(R.id.tv_left).performClick(); // 关闭APP
        boolean sent = false;
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            // The |= keeps sent true once any broadcast matches. A CLOSE_APP aimed at another
            // package, or one with no package set, does not count, since
            // getPackageName().equals(null) is false.
            sent |= "CLOSE_APP".equals(broadcast.getAction()) && app().getPackageName().equals(broadcast.getPackage());
        }
        assertTrue("CLOSE_APP was not sent to the app", sent);
    }
}
