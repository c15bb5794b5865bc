/*
 * Abstract update service that drives a check-then-download flow and reports it through subclass
 * hooks. onStartCommand starts VersionCheckTask, whose result runs handleVersionInfo on the main
 * thread; that either ends the run or sends MSG_SERVICE_INIT, after which MsgHandler moves through
 * checkLocalApk, FileAllocTask and startDownload as START, PROCESSING, FINISHED or ERROR messages
 * arrive. Worker threads set the package-private fields and then message the handler, so the main
 * thread reads them only after they are set. Most hooks fire only when checkWay is CHECK_ACTIVE.
 */
package com.xg.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.xg.appupdate.bean.VersionApi;
import com.xg.appupdate.bean.VersionInfo;
import com.xg.appupdate.db.ThreadInfoDao;
import com.xg.appupdate.util.ApkInstaller;
import com.xg.appupdate.util.LogUtil;

import java.io.File;
import java.util.List;

public abstract class UpdateService extends Service {
    public static final String APK_PATH = "APK_PATH";
    public static final String CHECK_WAY = "CHECK_WAY";
    /**
     * CHECK_* values are stored in checkWay and MSG_* values in Message.what, so numeric overlaps
     * such as 100 never collide.
     */
    public static final int CHECK_SILENT = 100;
    public static final int CHECK_ACTIVE = 200;
    public static final int CHECK_VERSION_NUMBER = 300;
    public static final int MSG_SERVICE_INIT = 1;
    public static final int MSG_DOWNLOAD_START = 100;
    public static final int MSG_DOWNLOAD_ERROR = 200;
    public static final int MSG_DOWNLOAD_PROCESSING = 300;
    public static final int MSG_DOWNLOAD_FINISHED = 400;
    public Handler handler;
    String apkDir = "";
    String apkFileName = "";
    String apkUrl = "";
    String md5 = "";
    String versionNumber = "";
    int apkSize = 0;//安装包大小信息
    protected String comment = "";//版本更新说明
    protected int upgradeType = 0;//更新方式
    protected int checkWay = CHECK_SILENT;//检查更新方式
    private boolean started = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here on the main thread, so every message and Runnable posted by the worker
        // threads is handled there.
        handler = new MsgHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // checkWay is overwritten on every start, so a later CHECK_ACTIVE request turns hooks on
        // for a run already in progress and calls onCheckActive instead of starting a second
        // check.
        checkWay = intent.getIntExtra(CHECK_WAY, CHECK_SILENT);
        if (!started) {
            started = true;
            apkDir = intent.getStringExtra(APK_PATH);
            startVersionCheck();
        } else if (checkWay == CHECK_ACTIVE) {
            onCheckActive();
        }
        // 2 is Service.START_NOT_STICKY: if the process is killed, the system does not recreate
        // the service.
        return 2;//不再拉起
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        started = false;
    }

    private void startVersionCheck() {
        VersionCheckTask versionCheckTask = new VersionCheckTask(this);
        versionCheckTask.start();
    }

    final void handleVersionInfo() {
        // Both the URL and the MD5 must be non-empty; otherwise the reply is treated as unusable
        // and the run ends through MSG_DOWNLOAD_ERROR.
        if (apkUrl != null && !"".equals(apkUrl) && md5 != null && !"".equals(md5)) {//已获取正确的版本信息
            if (upgradeType == 0) {//不升级
                if (checkWay == CHECK_ACTIVE) {
                    onNoUpdate();
                }
                stopSelf();
            } else if (upgradeType == 5) {
                onSilentUpdate();
                stopSelf();
            } else if (checkWay == CHECK_VERSION_NUMBER && (upgradeType == 1 || upgradeType == 9)) {
                Intent intent = new Intent("NEW_VERSION");
                intent.putExtra("VersionNumber", versionNumber);
                sendBroadcast(intent);
                stopSelf();
            } else if (ApkInstaller.getInstallMode(this) == 1) {
                onWifiRequired();
            } else {
                //检查本地安装包或获取安装包大小
                handler.sendEmptyMessage(MSG_SERVICE_INIT);
            }
        } else {
            LogUtil.error("UpdateService", "获取的更新信息有误，请检查" + VersionApi.getLatestUrl() + "访问返回的内容");
            handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
        }
    }

    final void checkLocalApk() {
        if (apkDir == null || "".equals(apkDir)) {
            apkDir = ApkInstaller.getApkDir(this);
        }
        // Naming the file by the URL's hash gives the same name on every run for that URL, which
        // lets a partial file and its records be resumed; a negative hash yields a name such as
        // "-12345.apk".
        apkFileName = apkUrl.hashCode() + ".apk";
        // Lower-cased once here so the MD5 comparisons in checkLocalApk and in the FINISHED
        // handler use the same value.
        md5 = md5.toLowerCase();
        File apkFile = new File(apkDir, apkFileName);
        if (apkFile.exists()) {
            if (ApkInstaller.checkFileMd5(apkFile, md5)) {
                handler.sendEmptyMessage(MSG_DOWNLOAD_FINISHED);
            } else {
                // An existing file with a wrong MD5 is treated as unfinished; because
                // FileAllocTask sized it to the full download, its length serves as the total for
                // progress.
                apkSize = (int) apkFile.length();
                handler.sendEmptyMessage(MSG_DOWNLOAD_START);
            }
        } else {
            FileAllocTask fileAllocTask = new FileAllocTask(this);
            fileAllocTask.start();
        }
    }

    final void startDownload() {
        //获取已经下载的任务信息
        ThreadInfoDao threadInfoDao = new ThreadInfoDao(getApplicationContext());
        List<VersionInfo> taskList = threadInfoDao.queryByUrl(apkUrl);
        // With no record, the download starts from a fresh task. Otherwise each record matching
        // apkUrl gets its own DownloadTask thread writing into the same file at its own offset,
        // and records for another URL are removed.
        if (taskList.size() == 0) {//无下载记录
            DownloadTask downloadTask = new DownloadTask(getApplicationContext(), handler, new VersionInfo(0, apkUrl, 0, apkSize, 0), apkDir, apkFileName);
            new Thread(downloadTask).start();
        } else {
            for (int i = 0; i < taskList.size(); i++) {
                VersionInfo task = taskList.get(i);
                if (apkUrl.equals(task.getVersionName())) {//下载地址需跟记录一致才续传
                    DownloadTask downloadTask = new DownloadTask(getApplicationContext(), handler, task, apkDir, apkFileName);
                    new Thread(downloadTask).start();
                } else { //下载地址不一样，删除记录
                    threadInfoDao.deleteByThreadAndUrl(task.getVersionCode(), task.getVersionName());
                }
            }
        }
    }

    protected abstract void onCheckActive();

    protected abstract void onDownloadStart();

    protected abstract void onDownloadProgress(int publishedSize, int apkSize);

    protected abstract void onUpdateFailed();

    protected abstract void onDownloadSuccess(File apkFile);

    protected abstract void onForceDownloadSuccess(File apkFile);

    protected abstract void onNoUpdate();

    protected abstract void onSilentUpdate();

    protected abstract void onWifiRequired();

    static class MsgHandler extends Handler {
        final UpdateService service;

        MsgHandler(UpdateService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            File retFile;
            switch (msg.what) {
                case MSG_SERVICE_INIT:
                    service.checkLocalApk();
                    break;
                case MSG_DOWNLOAD_START:
                    service.startDownload();
                    // startDownload runs first, so onDownloadStart is called after the worker
                    // threads have started.
                    if (service.checkWay == CHECK_ACTIVE) {
                        service.onDownloadStart();
                    }
                    break;
                case MSG_DOWNLOAD_ERROR:
                    if (service.checkWay == CHECK_ACTIVE) {
                        service.onUpdateFailed();
                    }
                    service.stopSelf();
                    break;
                case MSG_DOWNLOAD_PROCESSING:
                    if (service.checkWay == CHECK_ACTIVE) {
                        // arg1 is the cumulative byte count; for example, 1,048,576 of an apkSize
                        // of 4,194,304 is 25%.
                        service.onDownloadProgress(msg.arg1, service.apkSize);
                    }
                    break;
                case MSG_DOWNLOAD_FINISHED:
                    // The broadcast goes out before the MD5 check, so receivers are told even when
                    // the file then proves corrupt.
                    Intent intent = new Intent("NEW_VERSION");
                    intent.putExtra("VersionNumber", service.versionNumber);
                    service.sendBroadcast(intent);

                    retFile = new File(service.apkDir, service.apkFileName);
                    if (ApkInstaller.checkFileMd5(retFile, service.md5)) {
                        if (ApkInstaller.getInstallMode(service) == 1) {
                            service.onForceDownloadSuccess(retFile);
                        } else {
                            service.onDownloadSuccess(retFile);
                        }
                    } else {//文件损坏，删除数据库信息及文件
                        ThreadInfoDao threadInfoDao = new ThreadInfoDao(service.getApplicationContext());
                        // A corrupt file clears every download record and the file itself, so the
                        // next run starts again from FileAllocTask instead of resuming bad data.
                        threadInfoDao.deleteAll();
                        retFile.delete();
                        if (service.checkWay == CHECK_ACTIVE || ApkInstaller.getInstallMode(service) == 1) {
                            service.onUpdateFailed();
                        }
                    }
                    service.stopSelf();
            }
        }
    }
}
