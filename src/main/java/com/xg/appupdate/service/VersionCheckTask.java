/*
 * Fetches the latest version description on a worker thread. It POSTs the app's version number,
 * channel code and app key to VersionApi.getLatestUrl with signed headers, parses the data object
 * of the JSON reply into the service's fields, and then hands control to handleVersionInfo. A
 * non-200 status or any exception, including a missing JSON key, becomes MSG_DOWNLOAD_ERROR, which
 * stops the service.
 */
package com.xg.appupdate.service;

import com.xg.appupdate.bean.VersionApi;
import com.xg.appupdate.util.ApkInstaller;
import com.xg.appupdate.util.LogUtil;
import com.xg.appupdate.util.Md5Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class VersionCheckTask extends Thread {
        final UpdateService service;

        VersionCheckTask(UpdateService service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                URL url = new URL(VersionApi.getLatestUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                conn.setRequestMethod("POST");
                String string = "";
                // This string is never sent. It mirrors the four header values in a fixed order,
                // for example "source=app&agent=android&time=<millis>&random=0.42", only so that
                // sign can be computed over them.
                string += "source=" + "app";
                conn.setRequestProperty("source", "app");
                string += "&agent=" + "android";
                conn.setRequestProperty("agent", "android");
                String time = System.currentTimeMillis() + "";
                string += "&time=" + time;
                conn.setRequestProperty("time", time);
                String random = (Math.random()) + "";
                string += "&random=" + random;
                conn.setRequestProperty("random", random);
                // sign is the MD5 of that string, so any change to a header value or to its order
                // must be made in both places, or the two will disagree.
                String sign = Md5Util.md5(string);
                conn.setRequestProperty("sign", sign);
                String body = "VersionNumber=" + ApkInstaller.getVersionNumber(service) + "&ChannelCode="
                        + ApkInstaller.getChannelCode(service) + "&AppKey=" + ApkInstaller.getAppKey(service) + "&AppCatalog=" + "2";
                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(body.getBytes());
                // getResponseCode completes the request, so the body has to be written before this
                // call.
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    byte[] data = new byte[1024];
                    int length = -1;
                    StringBuilder builder = new StringBuilder();
                    while ((length = is.read(data)) != -1) {
                        builder.append(new String(data, 0, length));
                    }
                    String content = builder.toString();
                    LogUtil.info("UpdateService", content);
                    // Only the nested data object is used; getString and getInt throw
                    // JSONException when a key is absent, and the catch below turns that into an
                    // error.
                    JSONObject jsonObject = new JSONObject(content).getJSONObject("data");
                    // All five fields are assigned before the post, so handleVersionInfo sees the
                    // complete reply.
                    service.apkUrl = jsonObject.getString("ApkUrl");
                    service.md5 = jsonObject.getString("MD5");
                    service.comment = jsonObject.getString("Comment");
                    service.upgradeType = jsonObject.getInt("UpgradeType");
                    service.versionNumber = jsonObject.getString("VersionNumber");
                    // handled on the service's main thread, like the other outcomes: its hooks may update a screen
                    service.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            service.handleVersionInfo();
                        }
                    });
                } else {
                    LogUtil.error("UpdateService", VersionApi.getLatestUrl() + "拒绝访问，code：" + conn.getResponseCode());
                    service.handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("UpdateService", String.valueOf(e));
                service.handler.sendEmptyMessage(UpdateService.MSG_DOWNLOAD_ERROR);
            }
        }
    }
