/*
 * Callback given the picker dialog and the city that was tapped.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;

import com.kakao.topkber.model.bean.ServiceCity;

public interface OnCityClickListener {
    void onClick(Dialog dialog, ServiceCity city);
}
