/*
 * Wraps one Retrofit call so that its outcome reaches an OnResponseListener as a BaseResponse. The
 * envelope's status is the caller's request code and its data is a KResponseResult. execute
 * enqueues the call, and both the response and failure paths build this envelope and hand it to
 * deliverResponse. deliverResponse drops it when the listener is gone. A nonzero business code
 * shows its message as a toast, except code 4000, which logs the user out and opens the login
 * screen. The static addCommonParams fills a map with location, city, version, platform, model and
 * device id.
 */
package com.kakao.topkber.retrofit.client.io;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kakao.bean.KResponseResult;
import com.kakao.interfaces.OnResponseListener;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.LoginExistingUserActivity;
import com.kakao.topkber.location.LocationHelper;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.util.AppContextHolder;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest<T> {
    private Call<T> call;
    //回调方法的接口
    private OnResponseListener callbackView;
    /**
     * Echoed back as the BaseResponse status, so one listener can tell its different requests
     * apart.
     */
    int requestCode;
    /**
     * Shared by all instances and filled on the first getDeviceId call.
     */
    private static String DeviceId;
    /**
     * When false, neither the toast nor the code-4000 logout happens, but the result is still
     * delivered to the listener.
     */
    boolean showErrorMessage;

    public ApiRequest(Call<T> call, int requestCode, OnResponseListener response) {
        this.call = call;
        this.requestCode = requestCode;
        this.callbackView = response;
        // The short constructor always shows error messages.
        this.showErrorMessage = true;
    }

    public ApiRequest(Call<T> call, int requestCode, OnResponseListener response, boolean showMessage) {
        this.call = call;
        this.requestCode = requestCode;
        this.showErrorMessage = showMessage;
        this.callbackView = response;
    }

    public void execute() {
        //将网络请求添加到请求队列中
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                KResponseResult responseResult;

                // A body that is not a KResponseResult, including the null body of an HTTP error,
                // is replaced by a new empty result, so the listener never receives the raw body.
                if (response.body() instanceof KResponseResult) {
                    responseResult = (KResponseResult) response.body();
                } else {
                    responseResult = new KResponseResult();
                }

                // Business codes are examined only for a 2xx HTTP status. Any other status sets
                // the code to 2001 and shows nothing.
                if (response.isSuccess()) {
                    Logger.json(JsonUtils.toJson(responseResult));

                    //网络请求是成功的但是业务逻辑错了
                    if (responseResult.getCode() != 0) {
                        // An empty message suppresses all handling, even for code 4000, so that
                        // case neither logs out nor navigates.
                        if (!TextUtils.isEmpty(responseResult.getMessage()) && showErrorMessage) {
                            // The session is cleared before the login screen starts. The listener
                            // still receives this result afterwards through deliverResponse.
                            if (responseResult.getCode() == 4000) {
                                //登出且跳转
                                UserSessionUtils.logout(AppContextHolder.getContext());
                                Intent mIntent = new Intent();
                                // NEW_TASK is required because the application context is not an
                                // Activity.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                try {
                                    mIntent.setClass(AppContextHolder.getContext(), LoginExistingUserActivity.class);
                                    AppContextHolder.getContext().startActivity(mIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.show(StringUtils.nullToEmpty(responseResult.getMessage()));
                            }
                        }

                    }
                } else {
                    //网络请求失败
                    responseResult.setCode(2001);
                }

                //表示将请求到的数据放到了返回数据的信封里
                BaseResponse baseResponse = new BaseResponse();
                // Success, business errors and HTTP errors all end here, so the listener always
                // sees the same envelope shape.
                baseResponse.setStatus(requestCode);
                baseResponse.setData(responseResult);
                deliverResponse(baseResponse);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Logger.e("<onFailure> :" + t.getMessage(), new Object[0]);
                KResponseResult myResponse = new KResponseResult();
                // Only an unknown host is treated as no network, giving code 100 and a toast. Any
                // other throwable, such as a timeout, becomes code 10000 with no message.
                if (t instanceof UnknownHostException) {
                    ToastUtils.show(R.string.without_network);
                    myResponse.setCode(100);
                } else {
                    myResponse.setCode(10000);
                }

                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setStatus(requestCode);
                baseResponse.setData(myResponse);
                deliverResponse(baseResponse);
            }
        });
    }

    private void deliverResponse(BaseResponse response) {
        // Results are dropped when there is no listener, when an Activity is finishing, or when a
        // Fragment is not added.
        if (callbackView == null ||
                callbackView instanceof Activity && ((Activity) callbackView).isFinishing() ||
                callbackView instanceof Fragment && !((Fragment) callbackView).isAdded()) {
            return;
        }

        // With Retrofit on Android, enqueue callbacks and therefore this listener call run on the
        // main thread.
        callbackView.onResponse(response);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 添加一些应用的公用参数
     */

    public static Map<String, Object> addCommonParams(Map<String, Object> params) {

        // A null map is replaced with a new one, so callers may pass null and must use the
        // returned map. A non-null map is filled in place.
        if (params == null) {
            params = new HashMap<>();
        }
        // Reads the saved city as JSON, or an empty string when none is stored.
        String jsonRaw = PrefsStore.getInstance().getString("select_city", "");

        ServiceCity serviceCity = JsonUtils.fromJson(jsonRaw, new ServiceCityTypeToken().getType());

        TopLocation myLocation = LocationHelper.getCachedLocation(true);
        // The saved city wins when there is no location or when the located city differs. For
        // example, a located cityCode of 5 with a saved cityId of 7 sends city 7's coordinates.
        // When the two codes match, the device's own location is sent.
        if (serviceCity != null && (myLocation == null || myLocation.getCityCode() != serviceCity.getCityId())) {
            params.put("longitude", serviceCity.getCityLongitude());
            params.put("latitude", serviceCity.getCityLatitude());
            params.put("cityId", serviceCity.getCityId());
            params.put("cityName", serviceCity.getCityName());
        } else if (myLocation != null) {
            params.put("longitude", myLocation.getLongitude());
            params.put("latitude", myLocation.getLatitude());
            params.put("cityId", myLocation.getCityCode());
            params.put("cityName", myLocation.getCity());
        }else{
            // With neither a saved city nor a location, zero coordinates and a fixed default city
            // are sent.
            params.put("longitude", 0);
            params.put("latitude", 0);
            params.put("cityId", 112);
            params.put("cityName", "杭州");
        }

        // split("-") keeps the text before the first hyphen, so a suffix such as "-beta" would be
        // dropped; this literal has none and is sent unchanged.
        params.put("appVersion", "1.4.8".split("-")[0]);
        params.put("platform", "Android " + Build.VERSION.RELEASE);
        params.put("mobileVersion", Build.MODEL);
        params.put("deviceToken", getDeviceId());

        return params;
    }

    private static String getDeviceId() {
        // Looked up only once. A null from TelephonyManager is stored as an empty string, so later
        // calls neither repeat the lookup nor return null.
        if (DeviceId == null) {
            DeviceId = ((TelephonyManager) AppContextHolder.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            if (DeviceId == null) {
                DeviceId = "";
            }
        }
        return DeviceId;
    }
}
