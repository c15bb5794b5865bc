/*
 * Integer status codes for the HTTP layer: OK is zero and each other constant names one failure
 * kind, so callers compare against these instead of bare numbers.
 */
package com.kakao.interfaces;

public interface KHttpResponseStatus {

    /**
     * http请求成功
     */
    int OK = 0;
    /**
     * http请求失败
     */
    int ERR_RESPONSE = 100;
    /**
     * http请求超时
     */
    int ERR_TIMETAMP = 3010;
    /**
     * json解析失败
     */
    int ERR_JSON = 601;

    /**
     * http请求错误
     */
    int ERR_DEFAULT = 2001;
    /**
     * 请求需登录
     */
    int ERR_NOLOGIN = 4002;
    /**
     * token过期
     */
    int ERR_TOKEN_OVERDUE = 301;
}
