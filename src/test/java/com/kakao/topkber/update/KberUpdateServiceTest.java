/*
 * Starts the update service by hand with the same check intent twice. The first run uses the
 * manifest's version: a newer build is downloaded and no screen opens. The second run has 1.2.0
 * installed, and the settings status label turns to the up-to-date text. Settings is opened first
 * so its status view is on screen when the second outcome arrives. Each run waits until the
 * service stops itself before anything is asserted.
 */
package com.kakao.topkber.update;

import android.content.Intent;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.SettingsActivity;
import com.kakao.topkber.service.KberUpdateService;
import com.xg.appupdate.util.ApkInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.UpdatePaths;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.update.UpdateFlow.downloadedApk;
import static com.kakao.topkber.update.UpdateFlow.installedVersion;
import static com.kakao.topkber.update.UpdateFlow.onWifi;
import static com.kakao.topkber.update.UpdateFlow.openSettings;
import static com.kakao.topkber.update.UpdateFlow.run;
import static com.kakao.topkber.update.UpdateFlow.waitStopped;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: KberUpdateService (in the manifest; nothing in the app starts it, so the test does) keeps
 * its outcomes in UpdateState, which the settings screen shows, in place of the prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class KberUpdateServiceTest {

    @Before
    public void setUp() throws Exception {
        logIn(freshInstall(), "13800138000");
        onWifi();
    }

    @Test
    public void itPublishesTheOutcomeInsteadOfPrompting() throws Exception {
        SettingsActivity settings = openSettings();
        TextView status = (TextView) settings.findViewById(R.id.text_update_status);

        waitStopped(UpdateFlow.<KberUpdateService>run(check()).get()); // a newer version: downloaded
        UpdatePaths updates = UpdatePaths.running();
        // The file at the path derived from the APK URL must match the server's MD5, so a partial
        // or wrong download fails here.
        assertTrue(ApkInstaller.checkFileMd5(downloadedApk(updates), updates.md5()));
        assertNull(shadowOf(app()).getNextStartedActivity()); // no "downloaded" prompt

        // 1.2.0 is the version the stub server offers (the prompt in UpdatePromptTest shows it),
        // so this check finds nothing newer.
        installedVersion("1.2.0");
        waitStopped(UpdateFlow.<KberUpdateService>run(check()).get());
        // The label updates through the service's outcome, not at once, so the test waits for the
        // text instead of reading it straight away.
        waitUntil("the up-to-date label", () -> app().getString(R.string.text_latest_version).equals(status.getText().toString()));
        assertNull(shadowOf(app()).getNextStartedActivity()); // no "latest version" prompt
    }

    private static Intent check() {
        // CHECK_WAY 200 is the value the settings row's tap sends, as SettingsUpdateTest asserts.
        // The service is given the same value here.
        return new Intent(app(), KberUpdateService.class).putExtra("CHECK_WAY", 200);
    }
}
