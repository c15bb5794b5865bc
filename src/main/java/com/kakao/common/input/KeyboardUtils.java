/*
 * Hides the soft keyboard for whichever view in the activity currently has focus.
 */
package com.kakao.common.input;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘。
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 收起 activity 当前焦点控件弹出的软键盘；没有焦点控件时什么也不做。
     */
    public static void hideSoftInput(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view's window token picks the window whose input is closed; flags 0 hides
        // the keyboard even if it was shown explicitly.
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }
}
