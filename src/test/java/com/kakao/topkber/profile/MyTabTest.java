/*
 * Checks the personal tab of the home screen against a stubbed backend. It covers the user's sell
 * and rent listings, the entrance list with the activity each of its nine entries opens, and the
 * login screen shown when no user is logged in. The tab is chosen by index with Screens.tab,
 * entries are opened with openMyEntry, and each click's result is read from nextScreen.
 */
package com.kakao.topkber.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kakao.common.scan.CaptureActivity;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BrokerPreviousActivity;
import com.kakao.topkber.activity.BuildListActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.LoginExistingUserActivity;
import com.kakao.topkber.activity.MyArrangementActivity;
import com.kakao.topkber.activity.MyDemandActivity;
import com.kakao.topkber.activity.MyOrderActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: the 个人 tab: my listings, the header, and each entry's screen. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Test
    public void myListingsShowAndEachEntryOpensItsScreen() throws Exception {
        // The listings asserted below belong to this number's account on the stubbed server.
        HomeActivity home = goHome(freshInstall(), "13511110006");
        Screens.tab(home, 2);
        // The listing fields fill in after loading, so the test waits for the sell name before
        // reading the other fields.
        waitUntil("the listings", () -> "天水苑".equals(text(home, R.id.id_my_estate_sell_name)));
        assertEquals("33333元/㎡", text(home, R.id.id_my_estate_sell_unit_price));
        assertEquals("绿城桂花园", text(home, R.id.id_my_estate_rent_name));
        assertEquals("4500元/月", text(home, R.id.id_my_estate_rent_totalprice));

        // Each row holds an entry's label resource, the activity it starts and, for web pages, the
        // tail of the url extra. The tail is null where no url is checked.
        Object[][] screens = {
                {R.string.title_activity_scan_code, CaptureActivity.class, null},
                {R.string.my_entrance_demand, MyDemandActivity.class, null},
                {R.string.my_entrance_build, BuildListActivity.class, null},
                {R.string.my_entrance_arrangement, MyArrangementActivity.class, null},
                {R.string.my_entrance_order, MyOrderActivity.class, null},
                {R.string.my_entrance_agent, BrokerPreviousActivity.class, null},
                {R.string.my_entrance_consultation, WebViewActivity.class, "calculator/calculator_index.html"},
                {R.string.my_entrance_introduce, WebViewActivity.class, "introduce/introduce.html"},
                {R.string.title_call_center, WebViewActivity.class, "callcenter/callcenter.html"}};
        RecyclerView entries = (RecyclerView) Screens.tabView(home, MyFragment.class).findViewById(R.id.id_home_entrance);
        // The adapter's count must equal the table's length, so an added or removed entry fails
        // here instead of going untested.
        assertEquals(screens.length, entries.getAdapter().getItemCount());
        for (Object[] screen : screens) {
            openMyEntry(home, (Integer) screen[0]);
            Intent next = nextScreen();
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            // Only the end of the url is compared, so the check does not depend on the host the
            // pages come from.
            if (screen[2] != null) {
                assertTrue(next.getStringExtra("url").endsWith((String) screen[2]));
            }
        }
    }

    @Test
    public void theHeaderAsksForLoginWhenNoUserIsLoggedIn() throws Exception {
        // No logIn follows freshInstall. The header click must therefore start
        // LoginExistingUserActivity and finish the home screen.
        freshInstall();
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        Screens.tab(home, 2);
        home.findViewById(R.id.id_my_profile_layout).performClick();
        follow(LoginExistingUserActivity.class);
        assertTrue(home.isFinishing());
    }

    private static String text(HomeActivity home, int id) {
        // findViewById returns the first match in the whole activity, so this helper suits only
        // ids that no other tab's view shares.
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
