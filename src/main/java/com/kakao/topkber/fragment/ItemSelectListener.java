/*
 * Callback telling a listener which item position became selected or deselected.
 */
package com.kakao.topkber.fragment;

/**
 * Description:item选中回调
 */

public interface ItemSelectListener {
    void notifySelected(int position);
    void notifyDeselected(int position);
}
