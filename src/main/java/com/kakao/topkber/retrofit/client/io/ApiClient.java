/*
 * Process-wide singleton that owns one OkHttp client and lazily builds a Retrofit service for each
 * of four backends. All services share that client, so every call passes through SignInterceptor
 * and then GatewayInterceptor, with 30-second connect, read and write timeouts. Each getter builds
 * its service on first use, using a Gson converter and its own AppConfig base URL. Later calls
 * return the cached service.
 */
package com.kakao.topkber.retrofit.client.io;

import com.kakao.topkber.retrofit.client.api.KberApi;
import com.kakao.topkber.retrofit.client.api.NewKberApi;
import com.kakao.topkber.retrofit.client.api.NotifyApi;
import com.kakao.topkber.retrofit.client.api.OauthApi;
import com.kakao.topkber.utils.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求Api接口的客户端
 */
public class ApiClient {
    private OkHttpClient httpClient;
    /**
     * Created eagerly when the class loads, so the private constructor and its client build run
     * once.
     */
    private static ApiClient instance = new ApiClient();
    private NewKberApi newKberApi;
    private KberApi kberApi;
    private OauthApi oauthApi;
    private NotifyApi notifyApi;

    /**
     * Interceptors run in the order added. SignInterceptor rewrites the request first, and
     * GatewayInterceptor then computes its signature over the rewritten body and URL.
     */
    private ApiClient() {
        //添加拦截器
        httpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new SignInterceptor())//为请求添加签名的统一拦截器
                .addInterceptor(new GatewayInterceptor())//为网关请求添加头部的拦截器
                .connectTimeout(30, TimeUnit.SECONDS) //添加连接时间
                .readTimeout(30, TimeUnit.SECONDS) //添加socket时间
                .writeTimeout(30, TimeUnit.SECONDS) //添加写入时间
                .build();
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public OauthApi getOauthApi() {
        // The null check caches the service, so only the first call for each backend pays the cost
        // of building a Retrofit instance.
        if (oauthApi == null) {
            oauthApi = new Retrofit.Builder().client(httpClient).baseUrl(AppConfig.OAUTH_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(OauthApi.class);
        }

        return oauthApi;
    }


    public KberApi getKberApi() {
        if (kberApi == null) {
            kberApi = new Retrofit.Builder().client(httpClient).baseUrl(AppConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(KberApi.class);
        }
        return kberApi;
    }

    public NotifyApi getNotifyApi() {
        if (notifyApi == null) {
            notifyApi = new Retrofit.Builder().client(httpClient).baseUrl(AppConfig.NOTIFY_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(NotifyApi.class);
        }

        return notifyApi;
    }

    public NewKberApi getNewKberApi() {
        if (newKberApi == null) {
            newKberApi = new Retrofit.Builder().client(httpClient).baseUrl(AppConfig.NEW_KBER_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(NewKberApi.class);
        }

        return newKberApi;
    }
}
