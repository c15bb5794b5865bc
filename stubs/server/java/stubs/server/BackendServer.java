// Stands in for the app's backend: a small HTTP server on loopback that answers the sign-in
// (OauthApi), SMS-code (NotifyApi) and customer (GET v1/account/customer) calls, and the calls the
// home screen makes on open (open cities, tags, interval config, my brokers, my assets), computing
// each answer from the request and from what earlier calls changed, seeded from backend-seed.json.
// It also keeps uploaded files (v1/function/fileUpload, served back under /files/) and the posted
// find-broker preferences (v1/preference/*). Each further area of the app answers its own paths
// in a Paths class of this package, registered in the constructor, sharing this state.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Tests call {@link #start()} before the app's AppConfig is first used: the server binds the port
 * of the "kber.server" setting, or a free port (then setting the property) when none is set or the
 * port is taken (for instance by the server of another Robolectric sandbox).
 */
public class BackendServer {
    /**
     * An HTTP server on the loopback address imitates the app's backend, answering each request
     * from in-memory state that a JSON seed fills and earlier requests change. handle reads and
     * records every request, then, under the server's lock, serves an uploaded file or asks
     * answer, which tries the fixed method-and-path cases, then preference posts, then each Paths
     * area in turn; a null result becomes a 404. sendCode stores a code per phone, and signIn or
     * SMS login uses it up. login issues a token mapped to the phone, which phoneOf resolves on
     * later gateway calls. The fixed cases wrap their replies with ok or fail.
     */
    public static final String SETTING = "kber.server";
    /**
     * Static, so later start calls within the same class loader return this instance and its
     * accumulated state instead of binding again.
     */
    private static BackendServer running;

    private final HttpServer http;
    /**
     * The handler thread appends to it and tests read it from their own thread, hence the
     * synchronized list.
     */
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /**
     * Filled from the seed and by signIn; package-private, like the other non-private fields, so
     * the Paths areas read and change the same state.
     */
    final Map<String, JsonObject> customers = new HashMap<>();   // by phone
    private final Map<String, String> codes = new HashMap<>();           // phone -> last SMS code
    private final Map<String, String> passwords = new HashMap<>();       // phone -> password
    /**
     * Only login adds entries; a request whose accessToken header is not a key here gets expired()
     * from the gateway paths.
     */
    final Map<String, String> tokens = new HashMap<>();          // access token -> phone
    final List<JsonObject> cities = new ArrayList<>();
    final List<JsonObject> tags = new ArrayList<>();
    final Map<Integer, JsonObject> brokers = new HashMap<>();     // by brokerId
    final Map<String, List<Integer>> services = new HashMap<>(); // phone -> serving broker ids
    final Map<String, List<JsonObject>> assets = new HashMap<>(); // phone -> listings
    final Map<String, List<JsonObject>> preferences = new HashMap<>(); // phone -> posted preferences
    /**
     * Keys are served paths such as "/files/<32 hex>.png"; handle checks this map before routing,
     * so those paths never reach answer.
     */
    final Map<String, byte[]> files = new HashMap<>();                 // served path -> uploaded bytes
    final List<Paths> areas = new ArrayList<>();
    /**
     * Keyed by city id as a string, plus a "default" entry used for any city without its own key.
     */
    final JsonObject intervals;                                  // cityId -> conf, "default"
    final SecureRandom random = new SecureRandom();
    /**
     * Only shapes the ExpirationTime text in login; phoneOf does not check it, so a token keeps
     * working for the server's lifetime.
     */
    private final int tokenDays;
    /**
     * Post-incremented by signIn: with a seed value of 100, the first new user gets id 100 and the
     * next gets 101.
     */
    private int nextUserId;

    /** One request as the server received it. */
    public static class Request {
        public final String method, path;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> form;
        public final Map<String, String> params;
        public final byte[] body;

        Request(HttpExchange ex, byte[] bytes) {
            String body = new String(bytes, StandardCharsets.UTF_8);
            this.body = bytes;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey(), h.getValue().get(0));
            }
            // String.valueOf turns a missing Content-Type into "null", so a request without one
            // gets an empty form rather than a NullPointerException.
            form = String.valueOf(headers.get("Content-Type")).contains("urlencoded") ? decode(body) : new TreeMap<String, String>();
            // The raw query is used so decode percent-decodes it exactly once; a request with no
            // query gives an empty map.
            params = decode(ex.getRequestURI().getRawQuery());
        }

        /** A JSON body (the @Body maps and beans), or an empty object. */
        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8);
            // A body that does not begin with "{" (empty, form, multipart, an array, or leading
            // whitespace) gives an empty object rather than a parse error.
            return text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        }
    }

    /** The paths of one area of the app, answered from this server's state. */
    interface Paths {
        /** The answer, or null when the request isn't one of this area's paths. */
        JsonObject answer(Request req);
    }

    /**
     * Synchronized so that two threads starting at once still bind a single server.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(bind());
        }
        return running;
    }

    private static HttpServer bind() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        String setting = System.getProperty(SETTING);
        if (setting != null) {
            try {
                return HttpServer.create(new InetSocketAddress(loopback, URI.create(setting).getPort()), 0);
            } catch (BindException taken) {
                // fall through to a free port
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        // Rewritten so that whatever reads the setting later reaches the port actually bound.
        System.setProperty(SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /**
     * The order matters: all state, including the areas built from the same seed, is filled before
     * the "/" context is created and started, so no request sees half-built state. The seed must
     * be at the root of the classpath.
     */
    private BackendServer(HttpServer http) throws IOException {
        this.http = http;
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        tokenDays = seed.get("tokenDays").getAsInt();
        nextUserId = seed.get("nextUserId").getAsInt();
        for (JsonElement c : seed.getAsJsonArray("customers")) {
            // A later seed customer with the same userPhone replaces an earlier one.
            customers.put(c.getAsJsonObject().get("userPhone").getAsString(), c.getAsJsonObject());
        }
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            cities.add(c.getAsJsonObject());
        }
        for (JsonElement t : seed.getAsJsonArray("tags")) {
            tags.add(t.getAsJsonObject());
        }
        for (JsonElement b : seed.getAsJsonArray("brokers")) {
            brokers.put(b.getAsJsonObject().get("brokerId").getAsInt(), b.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            // The seed lists flat phone/brokerId pairs; they are grouped into one list per phone,
            // in seed order.
            listOf(services, service.get("phone").getAsString()).add(service.get("brokerId").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("assets")) {
            JsonObject asset = e.getAsJsonObject();
            // Stored without the seed-only "phone" key, so asset/list returns each listing as
            // seeded, minus that field.
            listOf(assets, asset.get("phone").getAsString()).add(without(asset, "phone"));
        }
        intervals = seed.getAsJsonObject("intervals");
        // the paths of the further areas, one line each
        areas.add(new DemandPaths(this, seed));
        areas.add(new FormPaths(this, seed));
        areas.add(new MatchPaths(this, seed));
        areas.add(new HousePaths(this, seed));
        areas.add(new UpdatePaths(this, seed));
        areas.add(new BrokerPaths(this, seed));
        areas.add(new ProfilePaths(this, seed));
        // The "/" context matches every path, so one handler receives all requests.
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Requests received so far, oldest first. */
    public List<Request> requests() {
        // Iterating a synchronized list needs its lock held; callers get a snapshot that later
        // requests do not change.
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request received on a path, or null. */
    public Request last(String path) {
        // Walks the snapshot from the end so the newest match wins; the path is compared without
        // its query string.
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The code in the last SMS sent to a phone (what the user would read on it). */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[4096];
            // Reads the whole body in 4 KB chunks until read returns -1, before anything is
            // routed.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        Request req = new Request(ex, buf.toByteArray());
        // Recorded before answering, so even requests that end in a 404 appear in requests(), and
        // sendCode's MessageID counts the current request.
        requests.add(req);
        JsonObject answer;
        byte[] file;
        // One lock guards all mutable state, shared by the handler, smsCode and the Paths areas
        // that run inside answer.
        synchronized (this) {
            file = files.get(req.path);
            answer = file != null ? null : answer(req);
        }
        // Three outcomes: stored file bytes sent raw as octet-stream, a null answer sent as a
        // plain "not found" with status 404, otherwise the JSON text.
        byte[] out = file != null ? file : (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream"
                : answer == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(file == null && answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(Request req) {
        Map<String, String> f = req.form;
        // Routes on "METHOD path" with the path excluding its query, e.g. "GET
        // /apikber/v1/tag/getByType".
        switch (req.method + " " + req.path) {
            case "POST /SmsVerifyCode/Generate":
                return sendCode(f.get("phone"));
            case "POST /User/GetByLoginName": {
                JsonObject c = customers.get(f.get("loginName"));
                // An unknown loginName still gets Code 0, with Data null, rather than a failure.
                return ok(c == null ? JsonNull.INSTANCE : oauthInfo(c));
            }
            case "POST /SignIn/v3/SignInPhone":
                return signIn(f.get("phone"), f.get("password"), f.get("code"));
            case "POST /SMS/v1/Login": {
                String phone = f.get("phone");
                // The code is checked before the phone, so a wrong code gives 1002 even for an
                // unknown phone; a right code for an unknown phone is used up and then gives 1003.
                if (!useCode(phone, f.get("code"))) {
                    return fail(1002, "验证码错误");
                }
                return customers.containsKey(phone) ? login(phone, f.get("getLoginToken")) : fail(1003, "用户不存在");
            }
            case "POST /Authorization/Login": {
                String phone = f.get("loginName");
                // passwords is private and only signIn fills it, so seeded customers always fail
                // password login with 1005.
                String password = passwords.get(phone);
                return password != null && password.equals(f.get("password"))
                        ? login(phone, f.get("getLoginToken")) : fail(1005, "用户名或密码错误");
            }
            case "GET /apikber/v1/account/customer": {
                String phone = phoneOf(req);
                return phone == null ? expired() : ok(customers.get(phone));
            }
            case "GET /kber/v1.0.0/city/open": {
                JsonArray open = new JsonArray();
                for (JsonObject city : cities) {
                    // Every seeded city needs a boolean "open"; the copies sent out drop that
                    // field.
                    if (city.get("open").getAsBoolean()) {
                        open.add(without(city, "open"));
                    }
                }
                return ok(list(open));
            }
            case "GET /apikber/v1/tag/getByType": {
                // tagType must be present and numeric; 0 selects every tag whatever its type.
                int type = Integer.parseInt(req.params.get("tagType"));
                JsonArray found = new JsonArray();
                for (JsonObject tag : tags) {
                    if (type == 0 || tag.get("type").getAsInt() == type) {
                        found.add(tag);
                    }
                }
                return ok(list(found));
            }
            case "GET /apikber/v1/configuration/get": {
                // For example, cityId=2 with no "2" key in intervals, or no cityId at all, answers
                // the "default" conf.
                JsonElement conf = intervals.get(req.params.get("cityId"));
                JsonObject config = new JsonObject();
                config.add("conf", conf != null ? conf : intervals.get("default"));
                return ok(config);
            }
            case "GET /apikber/v1/broker/list": {
                String phone = phoneOf(req);
                if (phone == null) {
                    return expired();
                }
                JsonArray serving = new JsonArray();
                // listOf stores an empty list for a phone with no services, so such a user gets an
                // empty list, not an error.
                for (int id : listOf(services, phone)) {
                    serving.add(brokers.get(id));
                }
                return ok(list(serving));
            }
            case "GET /apikber/v1/asset/list": {
                String phone = phoneOf(req);
                if (phone == null) {
                    return expired();
                }
                JsonArray own = new JsonArray();
                for (JsonObject asset : listOf(assets, phone)) {
                    own.add(asset);
                }
                return ok(list(own));
            }
            case "POST /apikber/v1/function/fileUpload": {
                // Each upload gets a fresh random name; the extension is ".png" whatever was sent,
                // and imageUrl becomes url() plus "files/<name>.png".
                String path = "/files/" + UUID.randomUUID().toString().replace("-", "") + ".png";
                files.put(path, multipartFile(req));
                JsonObject upload = new JsonObject();
                upload.addProperty("imageUrl", url() + path.substring(1));
                return ok(upload);
            }
            default:
                // Any POST under this prefix is handled by prefer, so the areas never see these
                // paths.
                if (req.method.equals("POST") && req.path.startsWith("/apikber/v1/preference/")) {
                    return prefer(req);
                }
                // The first area returning non-null wins, in the order the constructor added them.
                for (Paths area : areas) {
                    JsonObject found = area.answer(req);
                    if (found != null) {
                        return found;
                    }
                }
                return null;
        }
    }

    /** The phone of the user whose token the request carries, or null. */
    String phoneOf(Request req) {
        // A missing header looks up a null key, which HashMap allows, and gives null like an
        // unknown token.
        return tokens.get(req.headers.get("accessToken"));
    }

    /** Keeps a posted preference as the user's, with its kind (the path's last part) and a time. */
    private JsonObject prefer(Request req) {
        String phone = phoneOf(req);
        if (phone == null) {
            return expired();
        }
        JsonObject preference = req.json();
        // The kind is the last path segment: "/apikber/v1/preference/house" gives "house".
        preference.addProperty("kind", req.path.substring(req.path.lastIndexOf('/') + 1));
        preference.addProperty("postTime", now());
        listOf(preferences, phone).add(preference);
        return ok(JsonNull.INSTANCE);
    }

    /** The content of the first part of a multipart body. */
    private static byte[] multipartFile(Request req) {
        // The Content-Type must contain "boundary="; the boundary is read from there to the end of
        // the header value.
        String type = req.headers.get("Content-Type");
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        byte[] body = req.body;
        // The first blank line in the body ends the first part's headers, so its content starts
        // four bytes later and runs up to the next CRLF plus "--" plus boundary.
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), 0) + 4;
        int end = indexOf(body, boundary, start);
        byte[] content = new byte[end - start];
        System.arraycopy(body, start, content, 0, content.length);
        return content;
    }

    /**
     * A plain byte search that returns the first match at or after from, or -1 when there is none.
     */
    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject sendCode(String phone) {
        JsonObject status = new JsonObject();
        status.addProperty("MessageID", requests.size());
        // Only 11 digits starting with 1 are accepted; anything else stores no code but still
        // answers inside a Code 0 envelope, with State 2.
        if (phone == null || !phone.matches("1\\d{10}")) {
            status.addProperty("State", 2);
            status.addProperty("Summary", "手机号码格式不正确");
        } else {
            // %06d keeps leading zeros (nextInt giving 4217 yields "004217"); a new code replaces
            // any earlier one for that phone.
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            status.addProperty("State", 4);
            status.addProperty("Summary", "验证码已发送");
        }
        return ok(status);
    }

    /** A code logs in once: it is dropped when used. */
    private boolean useCode(String phone, String code) {
        // A null or wrong code returns false without removing the stored code, so the user can
        // retry with the right one.
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JsonObject signIn(String phone, String password, String code) {
        // Checked before the code, so a registered phone's pending code is not used up.
        if (customers.containsKey(phone)) {
            return fail(1004, "该手机号已注册");
        }
        if (!useCode(phone, code)) {
            return fail(1002, "验证码错误");
        }
        int id = nextUserId++;
        JsonObject c = new JsonObject();
        c.addProperty("userId", id);
        c.addProperty("userPhone", phone);
        c.addProperty("userName", "");
        c.addProperty("userEMAccount", "kber" + id);
        c.addProperty("userGenders", 0);
        c.addProperty("userType", 1);
        c.addProperty("userHeaderImage", "");
        c.addProperty("isService", 0);
        c.addProperty("isSign", 0);
        c.addProperty("userDemandType", 0);
        customers.put(phone, c);
        passwords.put(phone, password);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject login(String phone, String wantLoginToken) {
        JsonObject c = customers.get(phone);
        // Each login adds a new token; earlier tokens for the phone stay in the map and keep
        // working.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        JsonObject user = new JsonObject();
        user.addProperty("AccessToken", token);
        user.addProperty("ExpirationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + tokenDays * 86400000L)));
        user.addProperty("UserToken", "u" + c.get("userId").getAsInt());
        // LoginToken is added only when the form field is exactly "true".
        if ("true".equals(wantLoginToken)) {
            user.addProperty("LoginToken", UUID.randomUUID().toString().replace("-", ""));
        }
        user.addProperty("UserID", c.get("userId").getAsInt());
        user.addProperty("LoginType", c.get("userType").getAsInt());
        return ok(user);
    }

    /**
     * Get-or-create: the new list is stored in the map, so additions through the returned list
     * persist.
     */
    static <T> List<T> listOf(Map<String, List<T>> byPhone, String phone) {
        List<T> list = byPhone.get(phone);
        if (list == null) {
            list = new ArrayList<>();
            byPhone.put(phone, list);
        }
        return list;
    }

    /** A copy of the object without one of its keys (a seed-only field). */
    static JsonObject without(JsonObject object, String key) {
        // A shallow copy: the values are the same element objects as in the original.
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (!e.getKey().equals(key)) {
                copy.add(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    /** The server's time as its answers write it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** InfoList: {"list": [...]}. */
    static JsonObject list(JsonArray items) {
        JsonObject infoList = new JsonObject();
        infoList.add("list", items);
        return infoList;
    }

    /** A gateway call without a token the server issued. */
    static JsonObject expired() {
        return fail(4000, "登录已失效，请重新登录");
    }

    /**
     * Name and NickName both come from userName; State and IsBindPhone are constant.
     */
    private static JsonObject oauthInfo(JsonObject c) {
        JsonObject info = new JsonObject();
        info.addProperty("ID", c.get("userId").getAsInt());
        info.addProperty("Phone", c.get("userPhone").getAsString());
        info.addProperty("Name", c.get("userName").getAsString());
        info.addProperty("NickName", c.get("userName").getAsString());
        info.addProperty("State", 1);
        info.addProperty("IsBindPhone", true);
        return info;
    }

    /**
     * The envelope every fixed path returns: Code 0, an empty Message, the Data and the
     * ServerTime.
     */
    static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("Code", 0);
        r.addProperty("Message", "");
        r.add("Data", data);
        r.addProperty("ServerTime", now());
        return r;
    }

    static JsonObject fail(int code, String message) {
        // Starts from ok with null Data; addProperty replaces the existing Code and Message
        // members.
        JsonObject r = ok(JsonNull.INSTANCE);
        r.addProperty("Code", code);
        r.addProperty("Message", message);
        return r;
    }

    /**
     * Pairs split on "&"; a pair without "=" becomes a key with an empty value, and a repeated key
     * keeps its last value. For example, "a=1&b" gives {a=1, b=""}, and URLDecoder turns "+" into
     * a space.
     */
    private static Map<String, String> decode(String text) {
        Map<String, String> fields = new TreeMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }
}
