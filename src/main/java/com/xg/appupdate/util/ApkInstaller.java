/*
 * Static helpers for the update flow. They pick an install mode from the current network, locate
 * the download folder, check a downloaded APK against an MD5, read the version name and manifest
 * meta-data, and launch the system installer. Lookup failures are logged and turned into "" or
 * false rather than thrown.
 */
package com.xg.appupdate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 升级工具：环境、应用信息、安装包校验与安装
 */
public class ApkInstaller {

    /**
     * 当前环境：0 线上，1 预发布，2 开发（VersionApi 据此选择地址）
     */
    public static int sCurrentEnv = 0;

    /**
     * Only null and zero length count as empty; "  " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 安装方式：WiFi 下为 0，后台下载完成后再询问安装；其他网络为 1，先询问是否下载，下载完成后直接安装。
     */
    public static int getInstallMode(Context context) {
        // Requires the ACCESS_NETWORK_STATE permission. Having no active network also gives 1, the
        // same as mobile data.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        return 1;
    }

    /**
     * 安装包保存目录
     */
    public static String getApkDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * Compares the file's lowercase hex MD5 with md5; false when the file cannot be read.
     */
    public static boolean checkFileMd5(File file, String md5) {
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 8 KB chunks keeps memory use flat whatever the APK's size.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            // String.equals is exact and case-sensitive, and a null md5 gives false.
            return Md5Util.toHex(digest.digest()).equals(md5);
        } catch (Exception e) {
            // Any failure here, such as a missing file, ends as false, which callers cannot tell
            // apart from a mismatch.
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当前版本名，如 "2.3.1"
     */
    public static String getVersionNumber(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup gives "" instead of an exception.
            return "";
        }
    }

    /**
     * 渠道号，取自 AndroidManifest 中 application 的 meta-data "CHANNEL_CODE"
     */
    public static String getChannelCode(Context context) {
        return getMetaData(context, "CHANNEL_CODE");
    }

    /**
     * 应用标识，取自 AndroidManifest 中 application 的 meta-data "APP_KEY"
     */
    public static String getAppKey(Context context) {
        return getMetaData(context, "APP_KEY");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf makes numeric meta-data usable: android:value="88" is read back as an
            // Integer and returned as "88", and a missing key gives "".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开系统安装界面安装 apk；context 可以是 Application，所以加 NEW_TASK
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system route the file to its package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
