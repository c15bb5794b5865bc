/*
 * Walks the four-page intro of a fresh install. After the welcome screen's 3000 ms, each page is
 * selected in turn, with time passed so each page change can settle. The page indicator must
 * disappear on the last page, and the one visible start button must open the guide and finish the
 * intro.
 */
package com.kakao.topkber.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.kakao.topkber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.passTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: read the first-run intro, and go on to the guide from its last page. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void swipingToTheLastPageShowsTheStartButtonThatOpensTheGuide() throws Exception {
        freshInstall();
        launchApp();
        passTime(3000);
        SplashActivity intro = follow(SplashActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.splash_vp);
        View indicator = intro.findViewById(R.id.indicator_pager);
        assertEquals(4, pager.getAdapter().getCount());

        // Pages 1 to 3 are selected one after another; the indicator must be visible before each
        // move and gone once page 3, the last, is shown.
        for (int page = 1; page <= 3; page++) {
            assertEquals(View.VISIBLE, indicator.getVisibility());
            pager.setCurrentItem(page); // a swipe to the next page
            passTime(500);
        }
        assertEquals(View.GONE, indicator.getVisibility());

        View start = null;
        // There is no break, so the last visible button found wins; the assertion below fails if
        // none of the kept pages shows one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.bt_get_started);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        assertNotNull("no start button on the last page", start);
        start.performClick();
        follow(GuideActivity.class);
        assertTrue(intro.isFinishing());
    }
}
