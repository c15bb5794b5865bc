/*
 * Tests the viewing schedule behind the 个人 tab's 看房日程 entry, using seeded phones for a buyer, a
 * seller and a user without a broker. The buyer test checks the plans, the broker id sent with
 * buyViewPlan, pull-to-refresh, the cashback link and the rating flow it shares with
 * MyOrderTest.rate. The seller test checks the sellViewPlan request and that no rating button
 * shows. The last test checks that with no broker no viewPlan request is sent at all.
 */
package com.kakao.topkber.order;

import android.content.Intent;
import android.view.View;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.CashbackBuildListActivity;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.topkber.activity.MyArrangementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.AppFlow.pullDown;
import static com.kakao.topkber.AppFlow.tap;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job: my viewing schedule with my broker (the 个人 tab's 看房日程). */
@RunWith(RobolectricTestRunner.class)
public class ViewingScheduleTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void aBuyersPlansShowRefreshAndLinkToTheCashbackDealsAndTheRating() throws Exception {
        MyArrangementActivity schedule = schedule("13712120012");
        View plans = schedule.findViewById(R.id.plans_list);
        // Plans load asynchronously, so a house name and a viewing time are both awaited before
        // the request is inspected.
        waitUntil("the plan's houses", () -> textView(plans, "绿城西溪诚园") != null && textView(plans, "14:30") != null);
        assertEquals("2001", server.last("/apikber/v1/viewPlan/buyViewPlan").params.get("brokerId"));
        assertNotNull(textView(plans, "2016-06-18"));

        // Requests are compared by identity: the pull must record a new buyViewPlan request, not
        // just redraw the old rows.
        BackendServer.Request loaded = server.last("/apikber/v1/viewPlan/buyViewPlan");
        pullDown(plans);
        waitUntil("the plans reloaded", () -> server.last("/apikber/v1/viewPlan/buyViewPlan") != loaded);

        // The cashback link is checked only by the screen its intent names.
        tap(schedule.findViewById(R.id.control_cashback));
        assertEquals(CashbackBuildListActivity.class.getName(), nextScreen().getComponent().getClassName());

        // An unrated buyer plan shows 待评价; tapping it starts rating with comment id 311, and rate
        // posts event 11, a viewing's, which turns the plan into 已评价.
        tap(textView(plans, "待评价"));
        Intent evaluate = nextScreen();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(311, evaluate.getIntExtra("relate_id", 0));
        MyOrderTest.rate(311, 11);
        waitUntil("the plan rated", () -> textView(plans, "已评价") != null);
    }

    @Test
    public void aSellersPlansShowWhoViews() throws Exception {
        View plans = schedule("13712120013").findViewById(R.id.plans_list);
        waitUntil("the plan", () -> textView(plans, "翠苑一区") != null && textView(plans, "买房客户") != null);
        assertEquals("2001", server.last("/apikber/v1/viewPlan/sellViewPlan").params.get("brokerId"));
        assertEquals(View.GONE, plans.findViewById(R.id.bt_evluate).getVisibility()); // only a buyer's plan is rated
    }

    @Test
    public void withoutABrokerOnlyTheTipShows() throws Exception {
        // Requests are counted first, so only those made after opening the schedule are checked
        // for a viewPlan path.
        int before = server.requests().size();
        View tip = schedule("13600136000").findViewById(R.id.tips_empty);
        assertNotNull(textView(tip, app().getString(R.string.text_tips_shimandao)));
        for (BackendServer.Request request : server.requests().subList(before, server.requests().size())) {
            assertEquals(false, request.path.contains("viewPlan"));
        }
    }

    private MyArrangementActivity schedule(String phone) throws Exception {
        openMyEntry(goHome(server, phone), R.string.my_entrance_arrangement);
        return follow(MyArrangementActivity.class);
    }
}
