/*
 * Drives a verification-code button through a countdown. Each tick grays the text, optionally
 * disables the view, and shows the whole seconds left. onFinish re-enables it and restores the
 * colors the view had when the timer was built.
 */
package com.kakao.topkber.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.kakao.topkber.R;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数并置灰，结束后恢复为"重新获取"
 */
public class CodeCountDownTimer extends CountDownTimer {
    private TextView view;
    /** 计时期间是否禁止再次点击 */
    private boolean lockView;
    private ColorStateList normalColors;
    private int countingColor;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view, boolean lockView, Context context) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.lockView = lockView;
        // Captured once here, so onFinish can restore the original colors after the ticks painted
        // the text gray.
        this.normalColors = view.getTextColors();
        this.countingColor = context.getResources().getColor(R.color.kber_gray);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (lockView) {
            view.setEnabled(false);
        }
        view.setTextColor(countingColor);
        // Integer division drops the partial second: with 59999 ms left the text shows 59.
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // Enabled unconditionally. When lockView is false the view was never disabled, so this
        // changes nothing.
        view.setEnabled(true);
        view.setTextColor(normalColors);
        view.setText("重新获取");
    }
}
