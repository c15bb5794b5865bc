/*
 * Declares the account endpoints: password login, SMS-code login, re-login from a stored login
 * token, user lookup by login name, and phone sign-up. Every call is a form-encoded POST. Each
 * path starts with a slash, so Retrofit resolves it against the host root rather than under the
 * base URL's path. The boolean getLoginToken and reset fields are sent as the text true or false.
 */
package com.kakao.topkber.retrofit.client.api;

import com.kakao.bean.KResponseResult;
import com.kakao.topkber.model.bean.OauthInfo;
import com.kakao.topkber.model.bean.OauthUser;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both login calls and getAK return an OauthUser payload, while signIn returns only the envelope.
 */
public interface OauthApi {

    /*
    * -------------------------------------------------------
    *   签证接口
    * -------------------------------------------------------
    * */

    @FormUrlEncoded
    @POST("/Authorization/ReLogin")
    Call<KResponseResult<OauthUser>> getAK(@Field("loginToken") String loginToken, @Field("reset") boolean reset);

    // 签证
    @FormUrlEncoded
    @POST("/Authorization/Login")
    Call<KResponseResult<OauthUser>> autoLogin(@Field("loginName") String phone, @Field("password") String password, @Field("getLoginToken") boolean loginToken);

    // 用户是否存在
    @FormUrlEncoded
    @POST("/User/GetByLoginName")
    Call<KResponseResult<OauthInfo>> getUserByPhone(@Field("loginName") String phone);

    /**
     * 注册
     *
     * @param phone
     * @param psd
     * @param smsCode
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("/SignIn/v3/SignInPhone")
    Call<KResponseResult> signIn(@Field("phone") String phone, @Field("password") String psd,
                                 @Field("code") String smsCode, @Field("codeKey") String key);


    /**
     * 登录
     *
     * @param phone
     * @param key
     * @param smsCode
     * @return
     */
    @FormUrlEncoded
    @POST("/SMS/v1/Login")
    Call<KResponseResult<OauthUser>> login(@Field("phone") String phone, @Field("codeKey") String key,
                                           @Field("code") String smsCode, @Field("getLoginToken") boolean loginToken);

}
