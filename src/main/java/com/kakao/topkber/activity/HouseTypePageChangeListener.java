/*
 * Rewrites the image pager's caption as pages change, setting the house type, price and area for
 * each newly selected page. Scroll events are ignored.
 */
package com.kakao.topkber.activity;

import android.support.v4.view.ViewPager;

import com.kakao.util.StringUtils;

class HouseTypePageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityImagePage activity;

    HouseTypePageChangeListener(ActivityImagePage activityImagePage) {
        this.activity = activityImagePage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes houseTypes directly, so the list needs one entry per page.
        this.activity.typeText.setText("户型" + this.activity.houseTypes.get(position).getHouseType());
        // The price comes from a single screen-wide field and reads the same on every page. A null
        // price shows as empty.
        this.activity.priceText.setText("参考价: " + StringUtils.nullToEmpty(this.activity.price));
        this.activity.areaText.setText("面积:" + this.activity.houseTypes.get(position).getHouseArea() + "平方米");
    }
}
