/*
 * Throttles clicks in performClick, the point that both touch and programmatic clicks pass
 * through. It times them with uptime, so a change to the wall clock cannot open or close the
 * window.
 */
package com.kakao.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 防连点的按钮：距上一次生效的点击不足 1 秒的点击被忽略，不会回调 OnClickListener。
 */
public class IntervalButton extends Button {
    private static final long CLICK_INTERVAL = 1000L;

    /**
     * 上一次生效点击的时刻（SystemClock.uptimeMillis）；初值保证第一次点击总能生效。
     */
    private long lastClickTime = -CLICK_INTERVAL;

    public IntervalButton(Context context) {
        super(context);
    }

    public IntervalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntervalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.uptimeMillis();
        // Only accepted clicks move the window. Clicks at 5000, 5600 and 6000 ms run, drop and
        // run, since 6000 - 5000 is not below 1000; a dropped click returns false.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return super.performClick();
    }
}
