/*
 * Tests the my-orders job against seeded orders in the stub backend: each test logs a phone in,
 * opens 我的订单 from the 个人 tab and works through the list. The helpers chain the steps. myOrders
 * reaches the list, details taps a row and waits for the detail screen's status, and opens taps a
 * view and checks the screen it starts. rate plays the rating screen's part: it posts the comment,
 * then the event that makes the open details and the list reload. Order names, numbers and comment
 * ids all come from that seeded data.
 */
package com.kakao.topkber.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.activity.MyOrderActivity;
import com.kakao.topkber.activity.MyOrderDetailsActivity;
import com.kakao.topkber.model.bean.Comment;
import com.kakao.topkber.retrofit.client.io.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.clickRow;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.AppFlow.tap;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Jobs: my orders (the 个人 tab's 我的订单) and an order's details by its type. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void myOrdersAreListedAndARowOpensItsDetails() throws Exception {
        // Tapping a row starts the details screen with the order's type and number as extras; only
        // the intent is checked here, the screen is not created.
        MyOrderActivity orders = myOrders("13800138000");
        clickRow(orders.findViewById(R.id.recyclerView), "翠苑二区");
        Intent details = nextScreen();
        assertEquals(MyOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("order_type", 0));
        assertEquals("ES2016060003", details.getStringExtra("order_id"));
    }

    @Test
    public void withoutOrdersTheListShowsItsTip() throws Exception {
        // For a phone without orders the page view shows the empty tip instead of rows; it appears
        // only after the list request returns, hence the polling.
        View tip = myOrders("13712120012").findViewById(R.id.pageView);
        waitUntil("the empty tip", () -> textView(tip, app().getString(R.string.order_null_tip)) != null);
    }

    @Test
    public void aNewHouseDealOpensItsHouseAndIsRatedThenTheOrderAndTheListReload() throws Exception {
        MyOrderActivity orders = myOrders("13800138000");
        View list = orders.findViewById(R.id.recyclerView);
        // A new-house deal: the screen formats its fields itself, adding ㎡ to the area and 万 to
        // the amount.
        MyOrderDetailsActivity details = details(list, "绿城西溪诚园", "成交未评价");
        assertEquals("3幢1单元1202", text(details, R.id.house_number));
        assertEquals("89.5㎡", text(details, R.id.house_area));
        assertEquals("320万", text(details, R.id.deal_amount));
        // The house block leads to the house details, and opens also waits for that screen's title
        // and content fragment.
        opens(details, R.id.layout_house, HouseDetailsActivity.class, "绿城西溪诚园");

        // The comment button starts the rating screen with comment id 301; rate then posts event
        // 10, a deal's.
        Intent evaluate = opens(details, R.id.comment_button, EvaluateActivity.class, null);
        assertEquals(301, evaluate.getIntExtra("relate_id", 0));
        rate(301, 10);
        // Both the open details and the list behind it must refresh on that event, so each is
        // polled until it shows the rated status.
        waitUntil("the order rated", () -> "成交已评价".equals(text(details, R.id.order_status)));
        waitUntil("the list reloaded", () -> textView(list, "成交已评价") != null);
    }

    @Test
    public void aNewHouseReservationShowsItsStage() throws Exception {
        View list = myOrders("13800138000").findViewById(R.id.recyclerView);
        // A reservation that hasn't become a deal shows its stage and has no rating button.
        MyOrderDetailsActivity details = details(list, "滨江金色海岸", "认筹成功");
        assertEquals("XF2016050002", text(details, R.id.order_no));
        assertEquals(View.GONE, details.findViewById(R.id.comment_button).getVisibility());
    }

    @Test
    public void aSecondHandAndASellOrderShowTheirFieldsHouseAndRating() throws Exception {
        View list = myOrders("13800138000").findViewById(R.id.recyclerView);
        // Second-hand purchase and sell orders use different layouts, so the same kinds of fields
        // are read through different view ids.
        MyOrderDetailsActivity second = details(list, "翠苑二区", "成交未评价");
        assertEquals("12幢302", text(second, R.id.order_house_num));
        assertEquals("198万", text(second, R.id.order_price));
        opens(second, R.id.order_to_house, HouseDetailsActivity.class, "翠苑二区");
        assertEquals(302, opens(second, R.id.btn_comment, EvaluateActivity.class, null).getIntExtra("relate_id", 0));

        // The sell order's header carries the my_order_sell title, and its rating button uses
        // comment id 303.
        MyOrderDetailsActivity sell = details(list, "翠苑一区", "出售成功未评价");
        assertNotNull(textView(sell.findViewById(R.id.headTitle), app().getString(R.string.my_order_sell)));
        assertEquals("78.0㎡", text(sell, R.id.tv_area));
        opens(sell, R.id.ll_house_info, HouseDetailsActivity.class, "翠苑一区");
        assertEquals(303, opens(sell, R.id.bt_comment, EvaluateActivity.class, null).getIntExtra("relate_id", 0));
    }

    /**
     * goHome logs the phone in and reaches home; the 我的订单 entry is then found by its label string.
     */
    private MyOrderActivity myOrders(String phone) throws Exception {
        openMyEntry(goHome(server, phone), R.string.my_entrance_order);
        return follow(MyOrderActivity.class);
    }

    /** Taps the order's row and waits for its details to show the status. */
    private MyOrderDetailsActivity details(View list, String name, String status) throws Exception {
        // The details load asynchronously; waiting for the status text inside the content frame
        // means later field reads see loaded data.
        clickRow(list, name);
        MyOrderDetailsActivity details = follow(MyOrderDetailsActivity.class);
        waitUntil("the order's status " + status, () -> textView(details.findViewById(R.id.frameLayout), status) != null);
        return details;
    }

    /** Taps the view and checks the screen it opens (and, when one is given, that it shows the house's details). */
    private static Intent opens(Activity activity, int id, Class<?> screen, String house) throws Exception {
        // Only the started intent is checked unless a house name is given; then the house details
        // screen is actually created and polled until its title and content fragment are both
        // present.
        tap(activity.findViewById(id));
        Intent next = nextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (house != null) {
            HouseDetailsActivity details = open(next);
            waitUntil("the details of " + house, () -> textView(details.findViewById(R.id.header_head_title), house) != null
                    && details.getSupportFragmentManager().findFragmentById(R.id.house_details_content) != null);
        }
        return next;
    }

    /** What EvaluateActivity does: gives the comment, then posts its event (10 a deal's, 11 a viewing's). */
    static void rate(int commentId, int event) throws Exception {
        // The comment goes through the app's API client to the stub backend, which must answer
        // code 0; the star count is always 5.
        Comment comment = new Comment();
        comment.setCommentId(commentId);
        comment.setStar(5);
        assertEquals(0, ApiClient.getInstance().getKberApi().commentBroker(comment).execute().body().getCode());
        // The event is a BaseResponse with status 9 and the event code, posted on the default
        // EventBus that the order and schedule screens are expected to react to.
        BaseResponse rated = new BaseResponse();
        rated.setStatus(9);
        rated.setCode(event);
        EventBus.getDefault().post(rated);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that isn't a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
