/*
 * Checks resumable APK download through the progress rows ThreadInfoDao keeps per APK URL. In the
 * first test the stub cuts the body after 40000 bytes, so the quiet check stops with one progress
 * row and shows nothing; the second check resumes from that point, finishes with a good MD5 and
 * deletes the row. In the second test a full-length file and a row claiming 60000 bytes are
 * planted; the service asks only from 60000, the MD5 then fails, and the file and row are deleted
 * with nothing shown.
 */
package com.kakao.topkber.update;

import com.xg.appupdate.MyUpdateService;
import com.xg.appupdate.bean.VersionInfo;
import com.xg.appupdate.db.ThreadInfoDao;
import com.xg.appupdate.dialog.KakaoDialogActivity;
import com.xg.appupdate.util.ApkInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

import stubs.server.UpdatePaths;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.update.UpdateFlow.downloadedApk;
import static com.kakao.topkber.update.UpdateFlow.homeUpdateCheck;
import static com.kakao.topkber.update.UpdateFlow.onWifi;
import static com.kakao.topkber.update.UpdateFlow.run;
import static com.kakao.topkber.update.UpdateFlow.waitStopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the APK is fetched in parts (Range, 206), its progress kept in SQLite, resumed, and its MD5 checked. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private UpdatePaths updates;

    @Before
    public void setUp() throws Exception {
        logIn(freshInstall(), "13800138000");
        updates = UpdatePaths.running();
        onWifi();
    }

    @Test
    public void anInterruptedDownloadResumesWhereItStopped() throws Exception {
        int before = updates.ranges().size();
        // Set before the check runs, so the first download is the one cut.
        updates.dropNextPartAfter(40000);
        waitStopped(UpdateFlow.<MyUpdateService>run(homeUpdateCheck()).get());
        List<VersionInfo> progress = new ThreadInfoDao(app()).queryByUrl(updates.apkUrl());
        assertEquals(1, progress.size());
        // The row's getPublishTime value is read as the byte count reached; it must be above 0 and
        // at most 40000, where the part was cut.
        int done = progress.get(0).getPublishTime();
        assertTrue(done > 0 && done <= 40000);
        assertNull(shadowOf(app()).getNextStartedActivity()); // a quiet check says nothing of it

        run(homeUpdateCheck()); // the app opened again
        follow(KakaoDialogActivity.class);
        // Three APK requests overall: the first run's two, then the resumed one starting at the
        // recorded count.
        assertEquals(Arrays.asList("", "bytes=0-", "bytes=" + done + "-"), updates.ranges().subList(before, updates.ranges().size()));
        assertTrue(ApkInstaller.checkFileMd5(downloadedApk(updates), updates.md5()));
        // A finished download removes its progress row.
        assertTrue(new ThreadInfoDao(app()).queryByUrl(updates.apkUrl()).isEmpty());
    }

    @Test
    public void aFileWhoseMd5IsWrongIsRefused() throws Exception {
        // progress recorded for bytes the file never got (the app was killed before they were written)
        File apk = downloadedApk(updates);
        apk.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // The file is given its full length, but the bytes before 60000 never come from the
            // server.
            file.setLength(updates.apkSize());
        }
        // A progress row claiming 60000 bytes already written for this URL.
        new ThreadInfoDao(app()).insert(new VersionInfo(0, updates.apkUrl(), 0, updates.apkSize(), 60000));
        int before = updates.ranges().size();

        waitStopped(UpdateFlow.<MyUpdateService>run(homeUpdateCheck()).get());
        // Only the rest of the file is requested, so the bytes before 60000 stay as planted and
        // the MD5 check fails.
        assertEquals(Arrays.asList("bytes=60000-"), updates.ranges().subList(before, updates.ranges().size()));
        assertFalse(apk.exists());
        assertTrue(new ThreadInfoDao(app()).queryByUrl(updates.apkUrl()).isEmpty());
        // A refused file starts no install screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
