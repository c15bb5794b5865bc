package com.xg.appupdate.callback;

import android.content.Context;

import java.io.Serializable;

/**
 * @Title: 更新弹窗回调
 * @Description: 继承该接口，实现不同按钮回调定制化交互
 **/

public interface DialogCallbackHandler {

    // 确定回调
    void onConfirm(Context context, Serializable data);

    // 取消回调
    void onCancel(Context context, Serializable data);
}
