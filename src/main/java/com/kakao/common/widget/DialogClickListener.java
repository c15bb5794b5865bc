package com.kakao.common.widget;

import android.app.Dialog;

/**
 * 对话框的按钮事件
 */
public abstract interface DialogClickListener {
    /**
     * 在对话框点击事件
     * 
     * @param dialog
     *            当前对话框
     * @param yes
     *            是否为正向选项
     */
    void onClick(Dialog dialog, boolean yes);
}
