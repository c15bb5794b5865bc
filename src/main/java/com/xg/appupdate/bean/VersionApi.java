/*
 * Picks the version-check endpoint from ApkInstaller.sCurrentEnv: 0 gives the production address,
 * 1 pre-release, 2 development, and any other value falls back to production.
 */
package com.xg.appupdate.bean;

import com.xg.appupdate.util.ApkInstaller;

public class VersionApi {
    private static final String PROD_URL = "https://update.example/api/version/getlatest";
    private static final String PRE_URL = "http://192.168.255.60:13145/api/version/getlatest";
    private static final String DEV_URL = "http://192.168.255.60:13145/api/version/getlatest";

    /**
     * The pattern consumes the slash after the host, so a kber.server value must end with "/".
     * replaceFirst also reads "$" and "\" in it as group references and escapes.
     */
    public static String getLatestUrl() {
        int env = ApkInstaller.sCurrentEnv;

        String bassUrl = PROD_URL; // default 线上url
        if (0 == env) {
            bassUrl = PROD_URL;
        } else if (1 == env) {
            bassUrl = PRE_URL;
        } else if (2 == env) {
            bassUrl = DEV_URL;
        }

        // 主机取自 kber.server 设置，只保留所选地址的路径
        return bassUrl.replaceFirst("^https?://[^/]+/", System.getProperty("kber.server", "http://127.0.0.1:8089/"));
    }
}
