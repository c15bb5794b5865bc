/*
 * Exercises the settings screen's update paths against the stub backend. Opening settings while a
 * newer version is out turns the status label to the update text. Tapping the check row starts the
 * update service, whose dialogs first say a check is under way, then that the app is current. With
 * the backend URL pointed at an unreachable address, the dialog says the check failed. checkFrom
 * ties each tap to the service intent it must start, so every run receives the intent the app
 * itself built.
 */
package com.kakao.topkber.update;

import android.content.Intent;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.SettingsActivity;
import com.xg.appupdate.MyUpdateService;
import com.xg.appupdate.dialog.KakaoDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.update.UpdateFlow.installedVersion;
import static com.kakao.topkber.update.UpdateFlow.openSettings;
import static com.kakao.topkber.update.UpdateFlow.run;
import static com.kakao.topkber.update.UpdateFlow.startedService;
import static com.kakao.topkber.update.UpdateFlow.text;
import static com.kakao.topkber.update.UpdateFlow.waitStopped;
import static org.junit.Assert.assertEquals;

/** Job: check for updates from the settings screen, and its new-version label. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, "13800138000");
    }

    @Test
    public void openingSettingsWithANewerVersionOutShowsTheLabel() throws Exception {
        SettingsActivity settings = openSettings();
        TextView status = (TextView) settings.findViewById(R.id.text_update_status);
        waitUntil("the new-version label", () -> app().getString(R.string.update_available).equals(status.getText().toString()));
    }

    @Test
    public void theCheckSaysItIsCheckingThenUpToDateOrFailed() throws Exception {
        // With 1.2.0 installed the check finds nothing newer, so the second dialog is the
        // up-to-date one.
        installedVersion("1.2.0");
        SettingsActivity settings = openSettings();
        ServiceController<MyUpdateService> service = run(checkFrom(settings));
        // The second tap's intent is delivered to the same running service with startId 2 while
        // the first check is pending. That is what yields the in-progress dialog asserted next.
        service.withIntent(checkFrom(settings)).startCommand(0, 2); // tapped again while checking
        assertEquals("正在检查更新中，请稍后", message(follow(KakaoDialogActivity.class)));
        assertEquals("当前已是最新版本", message(follow(KakaoDialogActivity.class)));
        // Waiting for the stop keeps this check from overlapping the failing one started below.
        waitStopped(service.get());

        // The backend URL is saved so that finally can restore it. Later tests in the same JVM
        // read this same system property, and a leftover unreachable URL would break them.
        String backend = System.getProperty(BackendServer.SETTING);
        System.setProperty(BackendServer.SETTING, "http://127.0.0.1:1/"); // the update server can't be reached
        try {
            run(checkFrom(settings));
            assertEquals("检查更新失败", message(follow(KakaoDialogActivity.class)));
        } finally {
            System.setProperty(BackendServer.SETTING, backend);
        }
    }

    /** The check-update row tapped: the check it starts. */
    private static Intent checkFrom(SettingsActivity settings) throws InterruptedException {
        // Each tap must start exactly one MyUpdateService. startedService waits for that start and
        // fails if a different service comes first.
        settings.findViewById(R.id.layout_check_update).performClick();
        Intent check = startedService(MyUpdateService.class);
        // 200 marks the check row's tap. The home screen's check carries 100, and the check the
        // settings screen starts on open carries 300 (see UpdateFlow).
        assertEquals(200, check.getIntExtra("CHECK_WAY", 0));
        return check;
    }

    private static String message(KakaoDialogActivity dialog) {
        return text(dialog, R.id.tv_content);
    }
}
