/*
 * Runs one resumable HTTPS range download on a worker thread, writing the response body into a
 * file at a byte offset and recording progress in ThreadInfoDao after every chunk. Results reach
 * the creator only as Handler messages: throttled MSG_DOWNLOAD_PROCESSING updates,
 * MSG_DOWNLOAD_ERROR on any failure, and MSG_DOWNLOAD_FINISHED after all streams are closed. The
 * database record survives a failure, so a later run can resume from it.
 */
package com.xg.appupdate.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xg.appupdate.bean.VersionInfo;
import com.xg.appupdate.db.ThreadInfoDao;
import com.xg.appupdate.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask implements Runnable {

    private ThreadInfoDao dbHelper;
    private Handler handler;
    private VersionInfo task;
    private String dir;
    private String fileName;

    public DownloadTask(Context context, Handler handler, VersionInfo task, String dir, String fileName) {
        this.handler = handler;
        this.task = task;
        dbHelper = new ThreadInfoDao(context);
        this.dir = dir;
        this.fileName = fileName;
    }

    public void run() {
        HttpsURLConnection conn = null;
        RandomAccessFile raf = null;
        InputStream inputStream = null;
        boolean downloadSuccess = false;
        // Registers the record on first run so the per-chunk updateFinished calls have a row to
        // update; an existing row is left unchanged.
        if (!dbHelper.exists(task.getVersionCode(), task.getVersionName())) {
            dbHelper.insert(task);
        }
        // Progress is cumulative and includes resumed bytes, so arg1 can be compared directly with
        // the full file size.
        int total = task.getPublishTime();//已下载的数据总大小
        try {
            URL url = new URL(task.getVersionName());
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // The Range header asks for everything from start onward, and seek moves the file
            // pointer to the same offset, so received bytes land in their place in the
            // preallocated file.
            int start = task.getUpdateFlag() + task.getPublishTime();
            conn.setRequestProperty("Range", "bytes=" + start + "-");
            File file = new File(dir, fileName);
            raf = new RandomAccessFile(file, "rw");
            raf.seek(start);
            // Only 206 Partial Content is accepted, because writing from start assumes the server
            // honoured the Range header; a plain 200 would resend the file from byte zero.
            if (conn.getResponseCode() == 206) {//206
                byte[] buffer = new byte[1024 * 4];
                int length = -1;
                inputStream = conn.getInputStream();
                //服务端发送数据的时间
                long time = System.currentTimeMillis();
                while ((length = inputStream.read(buffer)) != -1) {
                    raf.write(buffer, 0, length);
                    total += length;
                    // Persisting after every 4 KB chunk lets an interrupted download resume near
                    // the point where it stopped.
                    dbHelper.updateFinished(task.getVersionCode(), task.getVersionName(), total);
                    Message message = Message.obtain();
                    long now = System.currentTimeMillis();
                    // At most one progress message per second: with 4 KB chunks arriving every 200
                    // ms, roughly every sixth chunk sends one.
                    if (now - time > 1000) {
                        time = now;
                        message.what = UpdateService.MSG_DOWNLOAD_PROCESSING;
                        message.arg1 = total;
                        handler.sendMessage(message);
                    }
                }
                //下载完成message
                Message message = Message.obtain();
                // A last progress message with the final total, since the throttle may have
                // suppressed the update for the tail of the stream.
                message.what = UpdateService.MSG_DOWNLOAD_PROCESSING;
                message.arg1 = total;
                handler.sendMessage(message);
                // Removing the record keeps startDownload from resuming a finished download.
                dbHelper.deleteByThreadAndUrl(task.getVersionCode(), task.getVersionName());
                downloadSuccess = true;
            } else {
                handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_ERROR);
                LogUtil.error("UpdateService", task.getVersionName() + "拒绝访问，code：" + conn.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("UpdateService", String.valueOf(e));
            handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_ERROR);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
                //关闭失败时忽略
            }
            // FINISHED is sent only after the file is closed, so the handler's MD5 check reads
            // fully written data; failures leave downloadSuccess false.
            if (downloadSuccess) {
                handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_FINISHED);
            }
        }
    }
}
