/*
 * Shows or hides the splash page indicator as pages are selected; the scroll callbacks are left
 * empty.
 */
package com.kakao.topkber.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

    final SplashActivity activity;

    SplashPageChangeListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Position is zero-based, so the fourth page hides the indicator and selecting any other
        // page brings it back.
        if (position == 3) {
            activity.pageIndicator.setVisibility(View.GONE);
        } else {
            activity.pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }
}
