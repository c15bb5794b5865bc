/*
 * Rebuilds the home entrance pages when the entry pager's laid-out size differs from the cached
 * width and height. For example, with a cached 0×0, a pager laid out at 1080×400 triggers one
 * rebuild, and later passes at 1080×400 do nothing.
 */
package com.kakao.topkber.fragment;

import android.view.ViewTreeObserver;

class HomeLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HomeFragment homeFragment;

    HomeLayoutChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onGlobalLayout() {

        if (homeFragment.pagerWidth != homeFragment.entryPager.getWidth()
                || homeFragment.pagerHeight != homeFragment.entryPager.getHeight()) {
            homeFragment.pagerWidth = homeFragment.entryPager.getWidth();
            homeFragment.pagerHeight = homeFragment.entryPager.getHeight();
            homeFragment.buildEntrancePages();
        }
    }
}
