/*
 * Wraps a list so WheelView can ask for a count and each item's display text; a null list counts
 * as empty, and an index out of range or a null item gives null text.
 */
package com.kakao.common.widget.wheel;

import java.util.List;

/**
 * 滚轮的数据：每一项显示为它的 toString()。列表按引用保存，之后对列表的修改会直接反映到滚轮上。
 */
public class WheelAdapter<T> {
    private final List<T> items;

    public WheelAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * 项数；列表为 null 时为 0。
     */
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 第 index 项的文字；越界或该项为 null 时返回 null。
     */
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items.get(index);
        return item == null ? null : item.toString();
    }
}
