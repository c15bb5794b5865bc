// Stands in for the app-update server: answers the version check (POST api/version/getlatest,
// VersionApi's path) from the releases in backend-seed.json and the version the app posts, and
// serves the newest release's APK over HTTPS on loopback (GET, Range: bytes=N- answered with 206).
// The APK is a file this class makes (the seeded size of pseudo-random bytes); its size and MD5
// are computed from it. The HTTPS server's key and the tests' trust come from the JSSE settings
// (javax.net.ssl.keyStore / trustStore), a key store the build makes with keytool in target/.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.net.ssl.SSLContext;

public class UpdatePaths implements BackendServer.Paths {
    /** The update server of the last backend stand-in started in this class loader. */
    private static UpdatePaths running;

    private final List<JsonObject> releases = new ArrayList<>();
    private final HttpsServer https;
    private final byte[] apk;
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private volatile int dropAfter = -1;

    UpdatePaths(BackendServer server, JsonObject seed) throws IOException {
        for (JsonElement release : seed.getAsJsonArray("releases")) {
            releases.add(release.getAsJsonObject());
        }
        apk = new byte[newest().get("apkSize").getAsInt()];
        new Random(apk.length).nextBytes(apk);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/apk/", this::download);
        https.start();
        running = this;
    }

    public static UpdatePaths running() {
        return running;
    }

    @Override
    public JsonObject answer(BackendServer.Request req) {
        if (!req.path.equals("/api/version/getlatest") || !req.method.equals("POST")) {
            return null;
        }
        // the strongest upgrade type of the releases newer than the app's (0: none newer)
        String installed = req.form.get("VersionNumber");
        int upgradeType = 0;
        for (JsonObject release : releases) {
            if (compare(release.get("versionNumber").getAsString(), installed) > 0) {
                upgradeType = Math.max(upgradeType, release.get("upgradeType").getAsInt());
            }
        }
        JsonObject latest = newest();
        JsonObject data = new JsonObject();
        data.addProperty("ApkUrl", apkUrl());
        data.addProperty("MD5", md5());
        data.addProperty("Comment", latest.get("comment").getAsString());
        data.addProperty("UpgradeType", upgradeType);
        data.addProperty("VersionNumber", latest.get("versionNumber").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    public String apkUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + apkPath();
    }

    private String apkPath() {
        return "/apk/topkber-" + newest().get("versionNumber").getAsString() + ".apk";
    }

    public int apkSize() {
        return apk.length;
    }

    public String md5() {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Range header of each APK request so far ("" for a whole-file request). */
    public List<String> ranges() {
        synchronized (ranges) {
            return new ArrayList<>(ranges);
        }
    }

    /** The connection of the next part request drops after this many bytes (a lost network). */
    public void dropNextPartAfter(int bytes) {
        dropAfter = bytes;
    }

    private JsonObject newest() {
        JsonObject newest = releases.get(0);
        for (JsonObject release : releases) {
            if (compare(release.get("versionNumber").getAsString(), newest.get("versionNumber").getAsString()) > 0) {
                newest = release;
            }
        }
        return newest;
    }

    private void download(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "" : range);
        if (!ex.getRequestURI().getPath().equals(apkPath())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range == null) {
            ex.sendResponseHeaders(200, apk.length);
        } else {
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (apk.length - 1) + "/" + apk.length);
            ex.sendResponseHeaders(206, 0); // chunked, so a dropped connection is seen as one
        }
        int end = apk.length;
        if (range != null && dropAfter >= 0) {
            end = Math.min(end, start + dropAfter);
            dropAfter = -1;
        }
        OutputStream out = ex.getResponseBody();
        out.write(apk, start, end - start);
        if (end < apk.length) {
            out.flush();
            throw new IOException("connection dropped after " + (end - start) + " bytes");
        }
        out.close();
    }

    /** Compares dotted version numbers part by part; a missing version is the oldest. */
    private static int compare(String a, String b) {
        if (b == null || !b.matches("[\\d.]+")) {
            return 1;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
