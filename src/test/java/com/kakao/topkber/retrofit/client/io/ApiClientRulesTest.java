/*
 * Makes real ApiClient calls against the stub BackendServer under a plain Application, then reads
 * the recorded request to check what the interceptors added. The form call must carry the common
 * fields and an MD5 sign that the test recomputes, and no gateway headers. The kber call after a
 * login must carry the stored token, the consumer key, a Date in GMT+0800, and a v3 Signature that
 * is also recomputed. md5() gives the 32-character lowercase hex both recomputations compare
 * against.
 */
package com.kakao.topkber.retrofit.client.io;

import android.app.Application;

import com.kakao.bean.KResponseResult;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.utils.AppConfig;
import com.kakao.util.AppContextHolder;
import com.kakao.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the request path: what SignInterceptor and GatewayInterceptor put on the wire. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientRulesTest {
    private static final String PHONE = "13800138000";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(); // before AppConfig reads "kber.server"
        // Code that needs a context, such as PrefsStore, gets it from AppContextHolder, since no
        // app setup runs under a plain Application.
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void formCallGetsCommonFieldsAndMd5SignButNoGatewayHeaders() throws Exception {
        ApiClient.getInstance().getNotifyApi().getPhoneCode(PHONE, "kber", AppConfig.TEMPLATE_CODE).execute();

        BackendServer.Request r = server.last("/SmsVerifyCode/Generate");
        assertEquals(PHONE, r.form.get("phone"));
        assertEquals(AppConfig.APP_CODE, r.form.get("appcode"));
        assertEquals("android", r.form.get("agent"));
        // The time field must be exactly 17 digits.
        assertTrue(r.form.get("time").matches("\\d{17}"));
        // sign = md5(last path segment + sorted lowercase-key=urlencoded-value pairs + lowercase app key)
        StringBuilder signed = new StringBuilder("generate");
        // The recomputation depends on the recorded form iterating in the sorted key order the
        // signing rule uses; sign itself comes back as a query parameter, not a form field, so it
        // is not part of the loop.
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            signed.append(e.getKey().toLowerCase()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        // Drops the trailing '&': for pairs a=1 and b=2 the builder holds "generatea=1&b=2&" and
        // becomes "generatea=1&b=2".
        signed.setLength(signed.length() - 1);
        assertEquals(md5(signed + AppConfig.APP_KEY.toLowerCase()), r.params.get("sign"));
        // Form calls get no gateway Signature header.
        assertNull(r.headers.get("Signature"));
    }

    @Test
    public void kberCallCarriesIssuedTokenAndGatewaySignature() throws Exception {
        logIn(server, PHONE);
        String token = PrefsStore.getInstance().getString("oauth_access_token", null);

        KResponseResult<NewUserInfo> result = ApiClient.getInstance().getKberApi().getUserInfo().execute().body();
        assertEquals(0, result.getCode());
        assertEquals(PHONE, result.getData().getUserPhone());

        BackendServer.Request r = server.last("/apikber/v1/account/customer");
        assertEquals("1", r.headers.get("Gateway-Version"));
        assertEquals(token, r.headers.get("accessToken"));
        assertEquals(token, r.headers.get("Authorization"));
        assertEquals(AppConfig.APIGatewayKey, r.headers.get("Consumer-Key"));
        String date = r.headers.get("Date");
        assertTrue(date, date.endsWith(" GMT+0800"));
        // Signature = "v3:" + md5(lowercased host/path + empty-body sign + date + gateway secret)
        String path = (AppConfig.BASE_URL + "v1/account/customer").substring("http://".length()).toLowerCase();
        assertEquals("v3:" + md5(path + GatewayInterceptor.EMPTY_SIGN + date + AppConfig.APIGatewaySecret),
                r.headers.get("Signature"));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // Signum 1 keeps the digest positive, and %032x pads leading zeros so the hex is always 32
        // characters.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
