package com.kakao.topkber.retrofit.client.io;

import android.os.Build;
import android.text.TextUtils;

import com.kakao.utils.DateUtils;
import com.kakao.utils.PasswordEncryptor;
import com.kakao.utils.PrefsStore;
import com.kakao.topkber.utils.AppConfig;

import java.io.IOException;
import java.net.URL;

import okhttp3.ai;
import okhttp3.aj;
import okhttp3.al;
import okhttp3.av;
import okhttp3.ax;
import okhttp3.ay;
import okhttp3.bc;

import okio.i;
import okio.p;

/**
 * 相关描述：提供给网关添加的拦截器
 */
public class GatewayInterceptor implements ai {

    /**
     * entitySign keeps this value when there is no body, the body is an al, or it serializes to
     * empty text.
     */
    public static final String EMPTY_SIGN = "00000000000000000000000000000000";
    public static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss";
    private static String mUserAgent;

    /**
     * Gateway headers are added only when the URL contains "apikber" or NEW_KBER_URL; other
     * requests pass through unchanged.
     */
    @Override
    public bc a(aj chain) throws IOException {
        //从请求链上获取到原来的请求
        av request = chain.a();

        //获取到用fromBuild构造Request后可能修改过的构造请求
        ax builder = request.e();

        //获取的上传实体对象
        ay body = request.d();

        //处理apikber这类的请求
        if (request.a().a().toString().contains("apikber")
                || request.a().a().toString().contains(AppConfig.NEW_KBER_URL)) {
            //添加在网关接入时需要提供的参数
            String path = extractRequestPath(request.a().a()).toLowerCase();
            String entitySign = EMPTY_SIGN;
            if (body != null && !(body instanceof al)) {
                String params = bodyToString(body);
                entitySign = TextUtils.isEmpty(params) ? EMPTY_SIGN : PasswordEncryptor.encrypt(params);
            }

            // Built once and kept in a static, since it depends only on build constants.
            if (mUserAgent == null) {
                mUserAgent = buildUserAgent();
            }
            // The pattern has no zone, so a fixed "GMT+0800" is appended. The same string goes
            // into both the Date header and the signature, so the two must stay identical.
            String date = DateUtils.formatRaw(DateUtils.now(), PATTERN_RFC1123) + " GMT+0800";
            // Signature is "v3:" plus encrypt of lowercased path, entitySign, date and gateway
            // secret, concatenated in that order.
            String sign = "v3:" + PasswordEncryptor.encrypt(path + entitySign + date + AppConfig.APIGatewaySecret);
            // An empty string is sent in both token headers when no token is stored.
            String accessToken = PrefsStore.getInstance().getString("oauth_access_token", "");

            builder.a("Gateway-Version", "1")//网关版本标识
                    .b("accessToken", accessToken) //用户令牌
                    .b("Authorization", accessToken) //用户令牌
                    .a("Date", date)
                    .a("User-Agent", mUserAgent)
                    .a("Consumer-Key", AppConfig.APIGatewayKey)
                    .a("Signature", sign);
        }

        av newRequest = builder.a();
        //根据上面构建的builder构建好接下来发出去的请求
        return chain.a(newRequest);
    }

    private String extractRequestPath(URL url) {
        if (url == null) {
            return "";
        }

        String uri = url.toString();
        int endIndex = uri.indexOf("?");
        if (endIndex > 0) {
            uri = uri.substring(0, endIndex);
        }

        String[] splits = uri.split("//");
        return splits[splits.length - 1];
    }

    private String buildUserAgent() {
        String appName = "TopKber";
        String appleVersion = "1.4.8".split("-")[0];
        String socialVersion = "1.0.0";
        String platform = "Linux";
        String osVersion = "Android " + Build.VERSION.RELEASE;
        // SDK 21 and above reports ART, older versions report Dalvik.
        String runtime = 20 < Build.VERSION.SDK_INT ? "ART" : "Dalvik";
        String model = Build.MODEL;
        String device = Build.DEVICE;

        // Example: "TopKber/1.4.8 (Android 9;Linux) ART/1.0.0 (model; device)".
        return String.format("%s/%s (%s;%s) %s/%s (%s; %s)", appName, appleVersion, osVersion,
                platform, runtime, socialVersion, model, device);
    }


    private String bodyToString(ay request) throws IOException {
        // The body is written here to be signed and written again when sent, so it must be
        // writable more than once.
        okio.f buffer = new okio.f();
        i mSink = p.a(new GuardedSink(this, buffer));
        request.writeTo(mSink);
        mSink.close();
        return buffer.p();
    }
}
