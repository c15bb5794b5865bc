/*
 * Requests an SMS verification code by form-encoded POST; the leading slash resolves the path
 * against the host root, ignoring any path in the base URL.
 */
package com.kakao.topkber.retrofit.client.api;

import com.kakao.bean.KResponseResult;
import com.kakao.topkber.model.bean.MatchStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NotifyApi {

    @FormUrlEncoded
    @POST("/SmsVerifyCode/Generate")
    Call<KResponseResult<MatchStatus>> getPhoneCode(@Field("phone") String phone, @Field("key") String key, @Field("templateCode") String code);
}
