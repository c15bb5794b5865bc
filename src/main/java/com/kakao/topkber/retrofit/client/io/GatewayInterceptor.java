/*
 * Adds gateway headers to requests whose URL contains "apikber" or the new-API base URL, and
 * passes all other requests through unchanged. For a matching request, the signature is
 * PasswordEncryptor applied to the lowercased host and path, the body sign, a timestamp and the
 * gateway secret, prefixed with "v3:". The Date header carries the same timestamp string that went
 * into the signature. The user agent is built on the first matching request and then cached in a
 * static field.
 */
package com.kakao.topkber.retrofit.client.io;

import android.os.Build;
import android.text.TextUtils;

import com.kakao.util.DateUtils;
import com.kakao.util.PasswordEncryptor;
import com.kakao.util.PrefsStore;
import com.kakao.topkber.utils.AppConfig;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 相关描述：提供给网关添加的拦截器
 */
public class GatewayInterceptor implements Interceptor {

    /**
     * entitySign keeps this value when there is no body, the body is a MultipartBody, or it serializes to
     * empty text.
     */
    public static final String EMPTY_SIGN = "00000000000000000000000000000000";
    /**
     * Day, date and time only; the zone text is appended by hand in intercept.
     */
    public static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss";
    private static String mUserAgent;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //从请求链上获取到原来的请求
        Request request = chain.request();

        //获取到用fromBuild构造Request后可能修改过的构造请求
        Request.Builder builder = request.newBuilder();

        //获取的上传实体对象
        RequestBody body = request.body();

        //处理apikber这类的请求
        if (request.url().url().toString().contains("apikber")
                || request.url().url().toString().contains(AppConfig.NEW_KBER_URL)) {
            //添加在网关接入时需要提供的参数
            String path = extractRequestPath(request.url().url()).toLowerCase();
            // Kept for requests with no body or a multipart body, since their content is not read.
            String entitySign = EMPTY_SIGN;
            if (body != null && !(body instanceof MultipartBody)) {
                String params = bodyToString(body);
                entitySign = TextUtils.isEmpty(params) ? EMPTY_SIGN : PasswordEncryptor.encrypt(params);
            }

            if (mUserAgent == null) {
                mUserAgent = buildUserAgent();
            }
            // The zone label is fixed text added after formatting, so every Date header claims
            // GMT+0800.
            String date = DateUtils.formatRaw(DateUtils.now(), PATTERN_RFC1123) + " GMT+0800";
            String sign = "v3:" + PasswordEncryptor.encrypt(path + entitySign + date + AppConfig.APIGatewaySecret);
            // Empty when no token is stored; both token headers are then sent with an empty value.
            String accessToken = PrefsStore.getInstance().getString("oauth_access_token", "");

            // header replaces any existing value while addHeader appends. The token headers are
            // therefore added alongside any values the request already had, and the other five
            // headers overwrite.
            builder.header("Gateway-Version", "1")//网关版本标识
                    .addHeader("accessToken", accessToken) //用户令牌
                    .addHeader("Authorization", accessToken) //用户令牌
                    .header("Date", date)
                    .header("User-Agent", mUserAgent)
                    .header("Consumer-Key", AppConfig.APIGatewayKey)
                    .header("Signature", sign);
        }

        Request newRequest = builder.build();
        //根据上面构建的builder构建好接下来发出去的请求
        return chain.proceed(newRequest);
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
        // SDK levels above 20, meaning Android 5.0 onward, are reported as ART.
        String runtime = 20 < Build.VERSION.SDK_INT ? "ART" : "Dalvik";
        String model = Build.MODEL;
        String device = Build.DEVICE;

        // Produces text such as TopKber/1.4.8 (Android 9;Linux) ART/1.0.0 (model; device).
        return String.format("%s/%s (%s;%s) %s/%s (%s; %s)", appName, appleVersion, osVersion,
                platform, runtime, socialVersion, model, device);
    }


    private String bodyToString(RequestBody request) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        // Closing mSink flushes what it holds into the GuardedSink wrapping buffer, and the buffer
        // is read only after that close.
        BufferedSink mSink = Okio.buffer(new GuardedSink(this, buffer));
        request.writeTo(mSink);
        mSink.close();
        return buffer.readUtf8();
    }
}
