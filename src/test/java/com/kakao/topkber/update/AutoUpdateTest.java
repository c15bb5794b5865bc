/*
 * Each test starts from a fresh install with the UpdatePaths stub running, a logged-in user and
 * Wi-Fi on. The first runs the home screen's update check and expects KakaoDialogActivity,
 * asserting the version sent, the APK requests made, the dialog texts, the file's size and MD5,
 * and the install after the right button. The second sets the installed version to 1.2.0 and
 * expects no download and no started screen. Each test records the size of updates.ranges() first,
 * so only its own APK requests are compared.
 */
package com.kakao.topkber.update;

import com.kakao.topkber.R;
import com.xg.appupdate.MyUpdateService;
import com.xg.appupdate.dialog.KakaoDialogActivity;
import com.xg.appupdate.util.ApkInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import stubs.server.BackendServer;
import stubs.server.UpdatePaths;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.update.UpdateFlow.assertInstalls;
import static com.kakao.topkber.update.UpdateFlow.downloadedApk;
import static com.kakao.topkber.update.UpdateFlow.homeUpdateCheck;
import static com.kakao.topkber.update.UpdateFlow.installedVersion;
import static com.kakao.topkber.update.UpdateFlow.onWifi;
import static com.kakao.topkber.update.UpdateFlow.run;
import static com.kakao.topkber.update.UpdateFlow.text;
import static com.kakao.topkber.update.UpdateFlow.waitStopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the update check the home screen starts; on Wi-Fi a newer version downloads quietly, then
 * the user is asked to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {
    private BackendServer server;
    private UpdatePaths updates;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        updates = UpdatePaths.running();
        logIn(server, "13800138000");
        onWifi();
    }

    @Test
    public void aNewerVersionIsDownloadedQuietlyThenInstalledWhenTheUserSaysSo() throws Exception {
        // ranges() records the Range value of every APK request the stub served; its size here
        // marks where this test's requests begin.
        int before = updates.ranges().size();
        run(homeUpdateCheck());
        KakaoDialogActivity dialog = follow(KakaoDialogActivity.class);
        assertEquals("1.1.0", server.last("/api/version/getlatest").form.get("VersionNumber"));
        // Two APK requests are expected: the first with an empty Range value and the second asking
        // from byte 0, so the file comes in one part.
        assertEquals(Arrays.asList("", "bytes=0-"), updates.ranges().subList(before, updates.ranges().size()));
        assertEquals("新版本（已下载）", text(dialog, R.id.tv_title));
        assertEquals("1.2.0：看房计划提醒", text(dialog, R.id.tv_content));
        assertEquals("下次再说", text(dialog, R.id.tv_left));
        File apk = downloadedApk(updates);
        assertEquals(updates.apkSize(), apk.length());
        assertTrue(ApkInstaller.checkFileMd5(apk, updates.md5()));

        // The existing comment names the right button; it starts the install of the downloaded
        // file.
        dialog.findViewById(R.id.tv_right).performClick(); // 立即更新
        assertInstalls(apk);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withNoNewerVersionNothingShows() throws Exception {
        installedVersion("1.2.0");
        int before = updates.ranges().size();
        // run(...).get() yields the service instance; waitStopped waits until it stops, so the
        // checks below see its final state.
        MyUpdateService service = UpdateFlow.<MyUpdateService>run(homeUpdateCheck()).get();
        waitStopped(service);
        assertEquals("1.2.0", server.last("/api/version/getlatest").form.get("VersionNumber"));
        assertEquals(before, updates.ranges().size());
        // With nothing newer, no screen is started at all.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
