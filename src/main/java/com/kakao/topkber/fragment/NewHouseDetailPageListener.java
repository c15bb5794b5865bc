/*
 * Page listener that keeps the new-house image counter in step with the pager. It shows the
 * selected page as a one-based index over the adapter's page count.
 */
package com.kakao.topkber.fragment;

import android.support.v4.view.ViewPager;

class NewHouseDetailPageListener implements ViewPager.OnPageChangeListener {

    final NewHouseDetailFragment newHouseDetailFragment;

    NewHouseDetailPageListener(NewHouseDetailFragment newHouseDetailFragment) {
        this.newHouseDetailFragment = newHouseDetailFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position + 1 is added as integers before the string join, so position 2 of 5 images
        // reads "3/5".
        newHouseDetailFragment.pageCounterText.setText(position + 1 + "/" + newHouseDetailFragment.imageAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
