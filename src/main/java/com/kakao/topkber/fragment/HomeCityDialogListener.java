/*
 * City dialog callback that applies the tapped city through the home fragment's changeCity and
 * then dismisses the dialog.
 */
package com.kakao.topkber.fragment;

import android.app.Dialog;

import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.view.dialog.OnCityClickListener;

class HomeCityDialogListener implements OnCityClickListener {

    final HomeFragment homeFragment;

    HomeCityDialogListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(Dialog dialog, ServiceCity city) {
        homeFragment.changeCity(city);
        dialog.dismiss();
    }
}
