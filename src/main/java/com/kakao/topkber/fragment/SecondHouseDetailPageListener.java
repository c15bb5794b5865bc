/*
 * Page listener that updates the SecondHouseDetailsFragment image counter on each page change. It
 * shows the one-based page over the adapter's count, so position 0 of 8 reads "1/8". The scroll
 * callbacks do nothing.
 */
package com.kakao.topkber.fragment;

import android.support.v4.view.ViewPager;

class SecondHouseDetailPageListener implements ViewPager.OnPageChangeListener {

    final SecondHouseDetailsFragment secondHouseDetailsFragment;

    SecondHouseDetailPageListener(SecondHouseDetailsFragment secondHouseDetailsFragment) {
        this.secondHouseDetailsFragment = secondHouseDetailsFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        secondHouseDetailsFragment.imageCounter.setText(position + 1 + "/" + secondHouseDetailsFragment.imageAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
