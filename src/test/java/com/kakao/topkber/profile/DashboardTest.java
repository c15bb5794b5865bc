/*
 * Drives the home screen in Robolectric against a stubbed backend. It covers the entrance grid,
 * the banner pager, the cashback button, the unread-chat badge on the second tab and the reopening
 * of a pending broker match. Each test starts from freshInstall, which gives the BackendServer
 * that the later login and launch steps use. The badge and match tests log in and set up chat
 * messages or preferences before notFirstRun and launchApp, so that state is already in place when
 * HomeActivity is followed. Every click is checked by reading the component of the Intent that
 * nextScreen returns.
 */
package com.kakao.topkber.profile;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.LoadingChatActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.kakao.common.scan.CaptureActivity;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.CashbackBuildListActivity;
import com.kakao.topkber.activity.DecorationListActivity;
import com.kakao.topkber.activity.FindBrokerSellActivity;
import com.kakao.topkber.activity.FindBrokerSpecialBuyActivity;
import com.kakao.topkber.activity.FindBrokerSpecialRentingActivity;
import com.kakao.topkber.activity.FindBrokerTourismEstateActivity;
import com.kakao.topkber.activity.FindBrokerWithHouseActivity;
import com.kakao.topkber.activity.FinanceListActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.fragment.HomeFragment;
import com.kakao.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.notFirstRun;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.profile.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: the home dashboard: banners, entrances, cashback, the unread chat badge, a pending match. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void theBannersEachEntranceOfTheCityAndTheCashbackButtonOpenTheirScreens() throws Exception {
        HomeActivity home = goHome(freshInstall(), "13800138000");
        // The entrances appear in this pager only after loading. Waiting for the decoration
        // entry's text means every label looked up in the loop below can be found.
        View entrances = home.findViewById(R.id.id_home_entry_pager);
        waitUntil("the city's entrances", () -> textView(entrances, app().getString(R.string.title_home_entrance_decoration)) != null);
        // Each row pairs a label string resource with the activity its click must start. The
        // tourism and place estate labels both open FindBrokerTourismEstateActivity, so the check
        // compares class names only.
        Object[][] screens = {
                {R.string.find_house, FindBrokerSpecialBuyActivity.class},
                {R.string.find_broker_renting_house, FindBrokerSpecialRentingActivity.class},
                {R.string.find_broker_sell_house, FindBrokerSellActivity.class},
                {R.string.title_home_entrance_decoration, DecorationListActivity.class},
                {R.string.find_finance, FinanceListActivity.class},
                {R.string.title_activity_scan_code, CaptureActivity.class},
                {R.string.find_find_with_house, FindBrokerWithHouseActivity.class},
                {R.string.find_broker_tourism_estate, FindBrokerTourismEstateActivity.class},
                {R.string.find_broker_place_estate, FindBrokerTourismEstateActivity.class}};
        for (Object[] screen : screens) {
            // clickText climbs from the label to the first ancestor with a click listener, so the
            // cell holding the text is what gets clicked.
            clickText(entrances, app().getString((Integer) screen[0]));
            assertEquals(((Class<?>) screen[1]).getName(), nextScreen().getComponent().getClassName());
        }
        ViewPager banners = (ViewPager) home.findViewById(R.id.id_home_header_pager);
        // The pager is ready only once it has an adapter and both banners are attached as
        // children. Child 0 links to a page; child 1 has no page.
        waitUntil("the banners", () -> banners.getAdapter() != null && banners.getChildCount() == 2);
        banners.getChildAt(0).performClick();
        // The first banner starts WebViewActivity with its page passed in the url extra.
        Intent page = nextScreen();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.house.example/h5/activity/spring.html", page.getStringExtra("url"));
        assertFalse(banners.getChildAt(1).hasOnClickListeners()); // a banner without a page

        // The view is reached through the HomeFragment instance because the tabs share view ids. A
        // findViewById on the activity could find another tab's view.
        Screens.tabView(home, HomeFragment.class).findViewById(R.id.id_cashback).performClick();
        assertEquals(CashbackBuildListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theButlerTabCountsUnreadChatsButNotTheRobots() throws Exception {
        BackendServer server = freshInstall();
        String me = logIn(server, "13800138000").getUserEMAccount();
        // The messages arrive before the app launches, so the badge is computed from chats already
        // held when HomeActivity starts. One robot greeting plus two broker messages are stored,
        // and only the broker's two count.
        receive("topsTechRobot", me, "您好，我是管家助手");
        receive("broker2001", me, "您好");
        receive("broker2001", me, "明天看房吗？");
        notFirstRun();
        launchApp();
        // follow expects HomeActivity to have been started; the test reaches it only after three
        // simulated seconds.
        passTime(3000);
        HomeActivity home = follow(HomeActivity.class);
        CommonTabLayout tabs = (CommonTabLayout) home.findViewById(R.id.home_ctl);
        // Message view 1 belongs to the butler tab; Screens.tab lists the tab order as 0 home, 1
        // butler, 2 personal.
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        assertEquals("2", tabs.getMsgView(1).getText().toString());

        // A message arriving while the app runs raises the badge from 2 to 3 without a relaunch.
        receive("broker2001", me, "我在小区门口");
        waitUntil("the new count", () -> "3".equals(tabs.getMsgView(1).getText().toString()));
        EMChatManager.getInstance().getConversation("broker2001").markAllMessagesAsRead(); // read in the chat
        // Once the broker's three messages are read, the only unread message is this robot one.
        // The badge hiding instead of showing 1 shows that robot chats are left out of the count.
        receive("topsTechRobot", me, "先看看这几个楼盘吧");
        waitUntil("no unread count", () -> tabs.getMsgView(1).getVisibility() == View.GONE);
    }

    @Test
    public void aPendingMatchWithoutABrokerReopensTheMatchingChat() throws Exception {
        BackendServer server = freshInstall();
        logIn(server, "13800138000");
        // is_finding is set before launchApp so that HomeActivity finds a match still pending when
        // it starts, with no broker assigned.
        PrefsStore.getInstance().putBoolean("is_finding", true);
        notFirstRun();
        launchApp();
        passTime(3000);
        follow(HomeActivity.class);
        Intent loading = nextScreen();
        assertEquals(LoadingChatActivity.class.getName(), loading.getComponent().getClassName());
        // The false default makes a missing IS_RECOVERY extra fail the check.
        assertTrue(loading.getBooleanExtra(LoadingChatActivity.IS_RECOVERY, false));
    }

    /** A chat message arrives from the chat server. */
    private static void receive(String from, String to, String text) {
        // from names the conversation the message lands in, the same id the butler test later
        // marks read through getConversation.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.setTo(to);
        message.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().receiveMessage(message);
    }
}
