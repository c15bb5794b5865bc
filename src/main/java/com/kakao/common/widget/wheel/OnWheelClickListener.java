package com.kakao.common.widget.wheel;

/**
 * 单滚轮弹层的按钮回调（SingleWheelLayout.setClickCallBack）。
 */
public interface OnWheelClickListener {
    /**
     * @param which     SingleWheelLayout.CLICK_CANCEL 或 SingleWheelLayout.CLICK_CONFIRM
     * @param wheelView 弹层里的滚轮，getCurrentItem() 为当前选中项
     */
    void onWheelClick(int which, WheelView wheelView);
}
