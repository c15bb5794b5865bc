package com.xg.appupdate.bean;

import java.io.Serializable;

/**
 * @Title: 更新弹窗-请求参数
 **/

public class DialogRequestBean implements Serializable {

    // 弹窗标题
    public String title = "";
    // 弹窗内容
    public String message = "";
    // 左边按钮文字 ，为空，则左边按钮不显示
    public String leftText = "";
    // 右边按钮文字
    public String rightText = "";

    // 弹窗是否可取消
    public boolean cancelable = true;
    // 点击外部是否关闭弹窗
    public boolean cancelOnTouchOutside = true;

    // 回调时接受的参数，可以是任意类型
    public Serializable data = null;

    // 回调的处理者，需要实现DialogCallbackHandler
    public Serializable callback = null;
}
