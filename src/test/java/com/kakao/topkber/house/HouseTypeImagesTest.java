/*
 * Tests the house-type images of a new house. Tapping the second type on the details screen opens
 * the image pager at that type, and the info bar shows the current type's name, price and area.
 * Paging back updates the bar to the first type.
 */
package com.kakao.topkber.house;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.ActivityImagePage;
import com.kakao.topkber.activity.HouseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.house.HouseScreens.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: a new house's house-type images, paged with each type's name, price and area. */
@RunWith(RobolectricTestRunner.class)
public class HouseTypeImagesTest {

    @Test
    public void theHouseTypesArePagedWithTheirNamePriceAndArea() throws Exception {
        HouseDetailsActivity details = details(freshInstall(), "13700137000", "湖滨壹号");
        // The horizontal scroll's single child holds one view per house type.
        ViewGroup types = (ViewGroup) ((ViewGroup) details.findViewById(R.id.horizontal_scroll)).getChildAt(0);
        assertEquals(2, types.getChildCount());
        // Tapping the second type opens the pager at index 1 of 2.
        types.getChildAt(1).performClick();

        ActivityImagePage images = follow(ActivityImagePage.class);
        ViewPager pager = (ViewPager) images.findViewById(R.id.vp_image_page);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("4室2厅", text(images, R.id.tv_info_top_left));
        assertEquals("参考价: 52000元/㎡", text(images, R.id.tv_info_top_center));
        assertEquals("面积:165平方米", text(images, R.id.tv_info_top_right));

        // Moving the pager to page 0 rewrites the info bar. Only the name and area change between
        // the two pages.
        pager.setCurrentItem(0);
        assertEquals("户型3室2厅", text(images, R.id.tv_info_top_left));
        assertEquals("参考价: 52000元/㎡", text(images, R.id.tv_info_top_center));
        assertEquals("面积:128平方米", text(images, R.id.tv_info_top_right));

        images.findViewById(R.id.iv_image_page_close).performClick();
        assertTrue(images.isFinishing());
    }

    /**
     * Reads the displayed text of a view by its id on the image screen.
     */
    private static String text(ActivityImagePage images, int id) {
        return ((TextView) images.findViewById(id)).getText().toString();
    }
}
