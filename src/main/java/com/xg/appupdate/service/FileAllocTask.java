/*
 * Asks the server for the APK size with a plain GET, creates the target directory and preallocates
 * a file of exactly that length. It then stores the size in service.apkSize and sends
 * MSG_DOWNLOAD_START so the service's handler begins the real download. A non-200 reply, an
 * unknown length or any exception becomes MSG_DOWNLOAD_ERROR instead.
 */
package com.xg.appupdate.service;

import com.xg.appupdate.util.LogUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class FileAllocTask extends Thread {
        final UpdateService service;

        FileAllocTask(UpdateService service) {
            this.service = service;
        }

        @Override
        public void run() {
            HttpsURLConnection conn = null;
            RandomAccessFile accessFile = null;
            try {
                URL url = new URL(service.apkUrl);
                conn = (HttpsURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() == 200) {
                    //根据响应获取文件大小
                    long fileSize = conn.getContentLength();
                    if (fileSize <= 0) {
                        service.handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_ERROR);
                        return;
                    }
                    File dir = new File(service.apkDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    //创建与服务器一样大空间的文件
                    File file = new File(dir, service.apkFileName);
                    accessFile = new RandomAccessFile(file, "rw");
                    // The full-size file lets DownloadTask write at any offset, and its length is
                    // what checkLocalApk later takes as apkSize for an unfinished file.
                    accessFile.setLength(fileSize);
                    // Set before the message is sent so the handler already has the size when it
                    // reports progress.
                    service.apkSize = (int) fileSize;
                    service.handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_START);
                } else {
                    LogUtil.error("UpdateService", service.apkUrl + "拒绝访问，code：" + conn.getResponseCode());
                    service.handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("UpdateService", String.valueOf(e));
                service.handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_ERROR);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (accessFile != null) {
                    try {
                        accessFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
