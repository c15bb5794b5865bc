/*
 * Single-method callback that receives a BaseResponse; BaseFragment declares it for its subclasses
 * to implement.
 */
package com.kakao.interfaces;

import com.kakao.response.BaseResponse;

public interface OnResponseListener {
    void onResponse(BaseResponse response);
}
