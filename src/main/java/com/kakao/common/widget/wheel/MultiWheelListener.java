package com.kakao.common.widget.wheel;

import java.util.List;

/**
 * 多滚轮弹层的按钮回调（MultipleWheelLayout.setClickCallBack）。
 */
public interface MultiWheelListener {
    /**
     * @param which  MultipleWheelLayout.CLICK_CANCEL 或 MultipleWheelLayout.CLICK_CONFIRM
     * @param wheels 各列的滚轮，与 data 一一对应
     * @param data   setWheelData 传入的各列数据
     */
    void onWheelSelected(int which, List<WheelView> wheels, List<List<String>> data);
}
