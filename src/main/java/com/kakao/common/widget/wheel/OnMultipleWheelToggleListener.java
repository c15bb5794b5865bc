package com.kakao.common.widget.wheel;

/**
 * 多滚轮弹层显示或收起后回调。
 */
public interface OnMultipleWheelToggleListener {
    /**
     * @param expanded 切换后的状态，true 为已显示
     */
    void onToggle(boolean expanded);
}
