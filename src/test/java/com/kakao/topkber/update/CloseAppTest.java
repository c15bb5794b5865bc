/*
 * Logs in, sets installed version 1.0.5, opens the home screen and runs MyUpdateService, which
 * shows a notice. Clicking the notice's right button sends a CLOSE_APP broadcast, and Robolectric
 * does not deliver it to manifest receivers, so deliverLastSent does. The test then checks that
 * both screens are finishing and that the session is gone from memory and from stored preferences.
 */
package com.kakao.topkber.update;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.PrefsStore;
import com.xg.appupdate.MyUpdateService;
import com.xg.appupdate.dialog.KakaoDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.receiver.ManifestReceivers.deliverLastSent;
import static com.kakao.topkber.update.UpdateFlow.installedVersion;
import static com.kakao.topkber.update.UpdateFlow.openHome;
import static com.kakao.topkber.update.UpdateFlow.run;
import static com.kakao.topkber.update.UpdateFlow.startedService;
import static com.kakao.topkber.update.UpdateFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: the close-app broadcast (here after a silent update's notice) ends the session and closes the screens. */
@RunWith(RobolectricTestRunner.class)
public class CloseAppTest {

    @Test
    public void closeAppLogsOutAndClosesTheAppsScreens() throws Exception {
        logIn(freshInstall(), "13800138000");
        installedVersion("1.0.5"); // the server updates this version in the background
        HomeActivity home = openHome();
        run(startedService(MyUpdateService.class));
        KakaoDialogActivity notice = follow(KakaoDialogActivity.class);
        assertEquals("后台正在更新中，请稍后使用", text(notice, R.id.tv_content));

        notice.findViewById(R.id.tv_right).performClick(); // 知道了
        // The click only sends the broadcast; delivery to the manifest's receivers has to be done
        // here.
        deliverLastSent("CLOSE_APP");
        assertTrue(home.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());
        // The default here is null, so "" shows the token was written as empty rather than
        // removed.
        assertEquals("", PrefsStore.getInstance().getString("oauth_access_token", null));
        assertTrue(notice.isFinishing());
    }
}
