/*
 * Keeps the interval configs fetched per city in memory and fetches them on request.
 * requestIntervalConfig queues a call, caches a usable result under the city id, and always posts
 * a status 17 event carrying the config or null. Screens can call getIntervalConfig first and
 * request only when it returns null.
 */
package com.kakao.topkber.utils;

import android.util.SparseArray;

import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.model.bean.IntervalConfigList;
import com.kakao.topkber.retrofit.client.io.ApiClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 各城市预算、面积、租金区间配置的缓存，请求结果以 status 17 的事件发出
 */
public class IntervalConfigManager {
    private static IntervalConfigManager instance = new IntervalConfigManager();
    /** 按城市id缓存，只保存在内存中 */
    private SparseArray<IntervalConfigList> configs = new SparseArray<IntervalConfigList>();

    public static IntervalConfigManager getInstance() {
        return instance;
    }

    /**
     * 返回已缓存的配置，没有请求过的城市返回null
     */
    public IntervalConfigList getIntervalConfig(int cityId) {
        return configs.get(cityId);
    }

    /**
     * Screens waiting for the config read the event's data: the city's config, or null when the
     * request failed.
     */
    public void requestIntervalConfig(final int cityId) {
        ApiClient.getInstance().getKberApi().getIntervalConfigInfo(cityId).enqueue(new Callback<KResponseResult<IntervalConfigList>>() {
            @Override
            public void onResponse(Call<KResponseResult<IntervalConfigList>> call, Response<KResponseResult<IntervalConfigList>> response) {
                KResponseResult<IntervalConfigList> result = response.body();
                // config stays null for an HTTP error, a missing body, a non-zero code or a reply
                // whose data is null.
                IntervalConfigList config = null;
                if (response.isSuccess() && result != null && result.getCode() == 0) {
                    config = result.getData();
                }
                // Only non-null results are cached, so a failed refresh leaves any earlier config
                // for this city in place.
                if (config != null) {
                    configs.put(cityId, config);
                }
                // Posted on every path, null included, so a waiting screen hears back exactly once
                // per request.
                post(config);
            }

            @Override
            public void onFailure(Call<KResponseResult<IntervalConfigList>> call, Throwable t) {
                post(null);
            }
        });
    }

    /**
     * Builds a fresh message each time. The city id is not part of it, so receivers get the config
     * alone.
     */
    private void post(IntervalConfigList config) {
        BaseResponse<IntervalConfigList> msg = new BaseResponse<IntervalConfigList>();
        msg.setStatus(17);
        msg.setData(config);
        EventBus.getDefault().post(msg);
    }
}
