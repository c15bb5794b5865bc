package com.kakao.topkber.retrofit.client.io;

import com.kakao.utils.DateUtils;
import com.kakao.utils.PasswordEncryptor;
import com.kakao.topkber.utils.AppConfig;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.ai;
import okhttp3.aj;
import okhttp3.av;
import okhttp3.ax;
import okhttp3.bc;

/**
 * 签名的拦截器
 * 为 notify / oauth 的表单请求加入公共参数，并在请求地址上附加签名
 */
public class SignInterceptor implements ai {

    @Override
    public bc a(aj chain) throws IOException {
        //从请求链上获取到原来的请求
        av request = chain.a();

        // Only form bodies of type aa on URLs containing "notify" or "oauth" are changed; all
        // other requests pass through as built.
        ax builder = request.e();
        //获取到用fromBuild构造Request后可能修改过的构造请求
        if (request.d() instanceof aa
                && (request.a().a().toString().contains("notify")
                || request.a().a().toString().contains("oauth"))) {

            // Original fields are copied first and the three common fields appended after them, so
            // the signature covers both.
            ac newFormBuilder = new ac();

            aa oldBody = (aa) request.d();
            for (int i = 0; i < oldBody.a(); i++) {
                newFormBuilder.b(oldBody.a(i), oldBody.b(i));
            }

            //在表单的提交上加入签名验证
            newFormBuilder.b("appcode", AppConfig.APP_CODE);
            newFormBuilder.b("agent", "android");
            // A 17-digit timestamp down to milliseconds.
            newFormBuilder.b("time", DateUtils.format(DateUtils.now(), "yyyyMMddHHmmssSSS"));

            aa newBody = newFormBuilder.a();
            builder.a(request.b(), newBody);

            // TreeMap orders keys by their original case, so "B" sorts before "a", even though
            // keys are lowercased later. A repeated field name keeps only its last value.
            Map<String, String> params = new TreeMap<String, String>();
            for (int i = 0; i < newBody.a(); i++) {
                params.put(newBody.a(i), newBody.b(i));
            }

            String sign = buildSign(params, extractPath(request.a().a()));
            builder = builder.a(request.a().o()
                    .b("sign", sign).c());
        }

        //根据上面构建的builder构建好接下来发出去的请求
        av newRequest = builder.a();

        return chain.a(newRequest);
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

        // Only the last path segment is signed, e.g. ".../api/user/login?x=1" gives "login".
        // Java's split drops trailing empty parts, so ".../login/" also gives "login".
        String[] splits = uri.split("/");
        return splits[splits.length - 1];
    }

    private String buildSign(Map<String, String> params, String path) {
        // Signed text is path + "k1=v1&k2=v2" + lowercased APP_KEY, with lowercase keys and UTF-8
        // URL-encoded values. Example: path "login", {a:"1", b:"x y"} gives "logina=1&b=x+y"
        // followed by the key. An encoding failure returns an empty sign.
        String sign = "";
        String content = "";
        try {
            for (String key : params.keySet()) {
                String value = params.get(key);
                content += key.toLowerCase() + "=" + URLEncoder.encode(value, "UTF-8") + "&";
            }
        } catch (Exception e) {
            return sign;
        }
        content = content.substring(0, content.length() - 1);
        sign = PasswordEncryptor.encrypt(path.toLowerCase() + content + AppConfig.APP_KEY.toLowerCase());
        return sign;
    }

}
