/*
 * Covers the update prompt shown when the phone is not on Wi-Fi: setUp logs in but never calls
 * onWifi. ask() runs the home check and verifies the dialog's texts for version 1.2.0. The stub
 * update server records the range of each APK request in ranges(). The tests compare that list
 * before and after to learn whether the APK was fetched, and how.
 */
package com.kakao.topkber.update;

import com.kakao.topkber.R;
import com.xg.appupdate.MyUpdateService;
import com.xg.appupdate.dialog.KakaoDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

import stubs.server.UpdatePaths;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.update.UpdateFlow.assertInstalls;
import static com.kakao.topkber.update.UpdateFlow.downloadedApk;
import static com.kakao.topkber.update.UpdateFlow.homeUpdateCheck;
import static com.kakao.topkber.update.UpdateFlow.run;
import static com.kakao.topkber.update.UpdateFlow.text;
import static com.kakao.topkber.update.UpdateFlow.waitStopped;
import static org.junit.Assert.assertEquals;

/**
 * Job: off Wi-Fi the user is asked before the download: start now downloads (then installs at
 * once), later leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private UpdatePaths updates;

    @Before
    public void setUp() throws Exception {
        logIn(freshInstall(), "13800138000");
        updates = UpdatePaths.running();
    }

    @Test
    public void startNowDownloadsAndInstalls() throws Exception {
        // The count is taken first because ranges() may already hold requests from earlier steps.
        // Only the requests this test causes are compared.
        int before = updates.ranges().size();
        KakaoDialogActivity ask = ask();
        ask.findViewById(R.id.tv_right).performClick();
        // Installing straight after the download means the installer must open on the downloaded
        // path with no further tap.
        assertInstalls(downloadedApk(updates));
        // Exactly two requests are expected, in this order: one recorded as an empty string, then
        // one for bytes=0-. Any other pattern fails.
        assertEquals(Arrays.asList("", "bytes=0-"), updates.ranges().subList(before, updates.ranges().size()));
    }

    @Test
    public void laterLeavesIt() throws Exception {
        int before = updates.ranges().size();
        ServiceController<MyUpdateService> service = run(homeUpdateCheck());
        follow(KakaoDialogActivity.class).findViewById(R.id.tv_left).performClick();
        // Waiting for the service to stop after the refusal ensures no download is still under way
        // when the count is compared.
        waitStopped(service.get());
        // An unchanged count means no APK request reached the server.
        assertEquals(before, updates.ranges().size());
    }

    private KakaoDialogActivity ask() throws Exception {
        run(homeUpdateCheck());
        KakaoDialogActivity ask = follow(KakaoDialogActivity.class);
        assertEquals("新版本", text(ask, R.id.tv_title));
        assertEquals("1.2.0：看房计划提醒", text(ask, R.id.tv_content));
        assertEquals("开始下载", text(ask, R.id.tv_right));
        assertEquals("下次再说", text(ask, R.id.tv_left));
        return ask;
    }
}
