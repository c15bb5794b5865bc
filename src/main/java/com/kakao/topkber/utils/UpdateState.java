/*
 * Holds app update state in a lazily created singleton: the current status, the downloaded APK
 * file and a single listener. setStatus notifies that listener on every call, even when the status
 * has not changed. Setting a new listener replaces the old one.
 */
package com.kakao.topkber.utils;

import java.io.File;

public class UpdateState {
    public static final int STATUS_ALREADY_IS_NEW_VERSION = 0;
    public static final int STATUS_HAVE_NEW_VERSION = 1;
    public static final int STATUS_FORCE_NEW_VERSION = 2;

    private static UpdateState instance;
    private int status = STATUS_ALREADY_IS_NEW_VERSION;
    private File apkFile = null;

    private UpdateStatusListener listener = null;

    private boolean updateChecked = false;

    public static UpdateState getInstance() {
        if (instance == null) {
            instance = new UpdateState();
        }
        return instance;
    }

    public void setStatus(int status) {
        this.status = status;
        if (listener != null) {
            listener.onStatusChanged(this.status);
        }
    }

    public void setListener(UpdateStatusListener listener) {
        this.listener = listener;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }
}
