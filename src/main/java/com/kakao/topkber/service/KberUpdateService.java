/*
 * Turns the outcome of an app update run by MyUpdateService into a status on the UpdateState
 * singleton. A failure, a silent update and no update all report the current version as up to
 * date. A finished download stores the APK file and may report a new version.
 */
package com.kakao.topkber.service;

import com.kakao.topkber.utils.UpdateState;
import com.xg.appupdate.MyUpdateService;

import java.io.File;

public class KberUpdateService extends MyUpdateService {

    @Override
    protected void onDownloadStart() {
        super.onDownloadStart();
    }

    @Override
    protected void onDownloadProgress(int maxProgress, int progress) {
        super.onDownloadProgress(maxProgress, progress);
    }

    @Override
    protected void onUpdateFailed() {
        super.onUpdateFailed();
        UpdateState.getInstance().setStatus(UpdateState.STATUS_ALREADY_IS_NEW_VERSION);
    }

    @Override
    protected void onDownloadSuccess(File apkFile) {
        UpdateState.getInstance().setApkFile(apkFile);

        if (upgradeType == 1 || upgradeType == 9) {//强制更新或者提示更新
            // Type 1 maps to STATUS_HAVE_NEW_VERSION and type 9 to STATUS_FORCE_NEW_VERSION; any
            // other type keeps the file but leaves the status unchanged.
            UpdateState.getInstance().setStatus(upgradeType == 1 ? UpdateState.STATUS_HAVE_NEW_VERSION : UpdateState.STATUS_FORCE_NEW_VERSION);
        }
    }

    @Override
    protected void onSilentUpdate() {
        UpdateState.getInstance().setStatus(UpdateState.STATUS_ALREADY_IS_NEW_VERSION);
    }

    @Override
    protected void onNoUpdate() {
        UpdateState.getInstance().setStatus(UpdateState.STATUS_ALREADY_IS_NEW_VERSION);
    }
}
