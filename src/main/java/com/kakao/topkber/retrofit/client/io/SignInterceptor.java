/*
 * Rebuilds a matching form body with appcode, agent and a millisecond timestamp appended after the
 * original fields. It then signs all fields, sorted by name, together with the last URL path
 * segment and the lowercased app key. The result is added as a sign query parameter. Because
 * ApiClient adds this interceptor first, GatewayInterceptor sees the rewritten request.
 */
package com.kakao.topkber.retrofit.client.io;

import com.kakao.util.DateUtils;
import com.kakao.util.PasswordEncryptor;
import com.kakao.topkber.utils.AppConfig;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 签名的拦截器
 * 为 notify / oauth 的表单请求加入公共参数，并在请求地址上附加签名
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //从请求链上获取到原来的请求
        Request request = chain.request();

        // Only form bodies of type FormBody on URLs containing "notify" or "oauth" are changed; all
        // other requests pass through as built.
        Request.Builder builder = request.newBuilder();
        //获取到用fromBuild构造Request后可能修改过的构造请求
        if (request.body() instanceof FormBody
                && (request.url().url().toString().contains("notify")
                || request.url().url().toString().contains("oauth"))) {

            FormBody.Builder newFormBuilder = new FormBody.Builder();

            FormBody oldBody = (FormBody) request.body();
            // Original fields are copied in their order, and the three added fields follow them.
            for (int i = 0; i < oldBody.size(); i++) {
                newFormBuilder.add(oldBody.name(i), oldBody.value(i));
            }

            //在表单的提交上加入签名验证
            newFormBuilder.add("appcode", AppConfig.APP_CODE);
            newFormBuilder.add("agent", "android");
            // Seventeen digits, from the year down to milliseconds, so two requests in the same
            // millisecond share a time value.
            newFormBuilder.add("time", DateUtils.format(DateUtils.now(), "yyyyMMddHHmmssSSS"));

            FormBody newBody = newFormBuilder.build();
            builder.method(request.method(), newBody);

            // TreeMap sorts by key, so the signed string follows key order rather than form order.
            // A repeated form name keeps only its last value here.
            Map<String, String> params = new TreeMap<String, String>();
            for (int i = 0; i < newBody.size(); i++) {
                params.put(newBody.name(i), newBody.value(i));
            }

            String sign = buildSign(params, extractPath(request.url().url()));
            // The sign goes into the query string rather than the form, so it is never one of the
            // signed fields.
            builder = builder.url(request.url().newBuilder()
                    .addQueryParameter("sign", sign).build());
        }

        //根据上面构建的builder构建好接下来发出去的请求
        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }

    private String extractPath(URL url) {
        if (url == null) {
            return "";
        }

        String uri = url.toString();
        int endIndex = uri.indexOf("?");
        if (endIndex > 0) {
            uri = uri.substring(0, endIndex);
        }

        String[] splits = uri.split("/");
        return splits[splits.length - 1];
    }

    private String buildSign(Map<String, String> params, String path) {
        String sign = "";
        String content = "";
        try {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Keys are lowercased, and values are URL-encoded with their case kept. For
                // example, {Name=A b, time=1} gives name=A+b&time=1&.
                content += key.toLowerCase() + "=" + URLEncoder.encode(value, "UTF-8") + "&";
            }
        } catch (Exception e) {
            // An encoding failure returns an empty sign instead of throwing.
            return sign;
        }
        // Drops the trailing &. params always holds at least the three added fields, so content is
        // never empty at this point.
        content = content.substring(0, content.length() - 1);
        sign = PasswordEncryptor.encrypt(path.toLowerCase() + content + AppConfig.APP_KEY.toLowerCase());
        return sign;
    }

}
