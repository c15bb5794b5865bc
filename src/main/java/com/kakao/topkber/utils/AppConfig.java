/*
 * Builds every service base address from one server root that is read once at class load, and
 * holds the fixed form-signing and gateway identifiers. A shared instance offers two background
 * refreshes. fetchUserInfo and refresh each queue one asynchronous call, and on a good reply (HTTP
 * success, code 0, non-null data) write the result to local stores. Any other outcome keeps what
 * was stored before. The URL constants need SERVER to be set first, which their textual order
 * guarantees under Java's static initialization.
 */
package com.kakao.topkber.utils;

import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.bean.TagInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 应用配置：服务地址、签名用的key和code，以及启动时需要刷新的用户信息和标签
 */
public class AppConfig {

    /**
     * 后台服务地址，取自系统属性 "kber.server"，类加载时读取一次
     */
    private static final String SERVER = serverAddress(System.getProperty("kber.server", "http://127.0.0.1:8089/"));

    /**
     * KberApi uses relative paths, so its base keeps the "apikber" path that GatewayInterceptor
     * looks for.
     */
    public static final String BASE_URL = SERVER + "apikber/";
    public static final String NEW_KBER_URL = SERVER + "kber/";
    /**
     * OauthApi and NotifyApi paths start with "/", so only the host part of these bases is kept.
     * The service name rides in the user part of the address, where SignInterceptor still finds
     * "oauth" or "notify" while every call reaches the one backend host.
     */
    public static final String OAUTH_URL = serviceUrl("oauth");
    public static final String NOTIFY_URL = serviceUrl("notify");

    /** 表单签名用的应用code和key */
    public static final String APP_CODE = "topkber";
    public static final String APP_KEY = "6F48640DD14312065DA725F3406E056A";
    /** 短信验证码模板 */
    public static final String TEMPLATE_CODE = "KBER_LOGIN";
    /** 网关接入的key和密钥 */
    public static final String APIGatewayKey = "kber-android";
    public static final String APIGatewaySecret = "3d3173acba2b898de54d8d1b90471e40";

    private static AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Makes sure the root ends in "/", so that appending "apikber/" gives "host/apikber/" rather
     * than "hostapikber/".
     */
    private static String serverAddress(String server) {
        return server.endsWith("/") ? server : server + "/";
    }

    private static String serviceUrl(String service) {
        int start = SERVER.indexOf("://") + 3;
        return SERVER.substring(0, start) + service + "@" + SERVER.substring(start);
    }

    /**
     * 刷新已登录用户的信息；保存后发出 status 14，让个人页重新显示
     */
    public void fetchUserInfo() {
        // Without a logged-in user there is no token for the customer call.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        ApiClient.getInstance().getKberApi().getUserInfo().enqueue(new Callback<KResponseResult<NewUserInfo>>() {
            @Override
            public void onResponse(Call<KResponseResult<NewUserInfo>> call, Response<KResponseResult<NewUserInfo>> response) {
                KResponseResult<NewUserInfo> result = response.body();
                // All four checks must pass. A body with a non-zero code or no data is handled
                // like an HTTP failure and changes nothing.
                if (!response.isSuccess() || result == null || result.getCode() != 0 || result.getData() == null) {
                    return;
                }
                // Saved before the event is posted, so a subscriber that reads UserManager when
                // status 14 arrives already sees the new data.
                UserManager.getInstance().saveUserInfo(result.getData());
                BaseResponse msg = new BaseResponse();
                msg.setStatus(14);
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onFailure(Call<KResponseResult<NewUserInfo>> call, Throwable t) {
                // 网络失败时保留本地已存的用户信息
            }
        });
    }

    /**
     * 刷新全部标签，存入 TagStore 供评价和需求页使用
     */
    public void refresh() {
        ApiClient.getInstance().getKberApi().getTag(TagInfo.ALL_TYPE).enqueue(new Callback<KResponseResult<InfoList<TagInfo>>>() {
            @Override
            public void onResponse(Call<KResponseResult<InfoList<TagInfo>>> call, Response<KResponseResult<InfoList<TagInfo>>> response) {
                KResponseResult<InfoList<TagInfo>> result = response.body();
                // A failed call keeps the tags stored last time.
                if (response.isSuccess() && result != null && result.getCode() == 0 && result.getData() != null) {
                    TagStore.saveTags(result.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<KResponseResult<InfoList<TagInfo>>> call, Throwable t) {
                // 网络失败时保留上次存下的标签
            }
        });
    }
}
