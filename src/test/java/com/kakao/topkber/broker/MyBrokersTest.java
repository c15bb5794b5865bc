/*
 * Covers the home screen's brokers tab: the list of brokers now serving the logged-in customer,
 * the chat-contact records kept for them, pull-to-refresh, the retry and empty states, and the
 * events that reload the list and switch tabs. Each test starts from a fresh install and login,
 * then seeds the stub server itself, re-seeding between steps to change what the next load
 * returns. setOffline swaps the app's Retrofit interface for one aimed at a closed port so that
 * loads fail, and visibleTab reports which of the first three home fragments is showing.
 */
package com.kakao.topkber.broker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.receiver.MyReceiver;
import com.kakao.topkber.retrofit.client.api.KberApi;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.utils.ChaterDbUtils;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.dialog.OverallDialog;
import com.kakao.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import cn.jpush.android.api.JPushInterface;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.BackendServer;
import stubs.server.BrokerState;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.broker.BrokerScreens.PHONE;
import static com.kakao.topkber.broker.BrokerScreens.next;
import static com.kakao.topkber.broker.BrokerScreens.brokersTab;
import static com.kakao.topkber.broker.BrokerScreens.openHome;
import static com.kakao.topkber.broker.BrokerScreens.pull;
import static com.kakao.topkber.broker.BrokerScreens.row;
import static com.kakao.topkber.broker.BrokerScreens.selectTab;
import static org.junit.Assert.assertEquals;

/** Job: my brokers, the 我的管家 tab (BrokerListFragment). */
@RunWith(RobolectricTestRunner.class)
public class MyBrokersTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, PHONE);
    }

    @Test
    public void theTabListsTheBrokersServingMeKeepsThemAsChatContactsAndRefreshesOnAPull() throws Exception {
        BrokerState.serve(server, PHONE, 2001);
        HomeActivity home = openHome().get();
        XRecyclerView list = brokersTab(home);
        // The list loads asynchronously after the tab is shown, so rows are waited for.
        waitUntil("my broker in the tab", () -> row(list, "李建国") != null);
        assertEquals("36条评论", ((TextView) row(list, "李建国").findViewById(R.id.tv_comment_num)).getText().toString());
        // The chat contact is stored after the list arrives and gets its own wait; lookups by kid
        // and by chat id must reach the same record.
        waitUntil("the broker kept as a chat contact", () -> ChaterDbUtils.getChaterByKid("2001") != null);
        assertEquals("broker2001", ChaterDbUtils.getChaterByKid("2001").getHxId());
        assertEquals("13900139000", ChaterDbUtils.getChaterByHxId("broker2001").getPhone());

        // Two brokers now; the second row appearing after the pull shows that the pull went back
        // to the server.
        BrokerState.serve(server, PHONE, 2001, 2003);
        pull(list);
        waitUntil("the second broker after the pull", () -> row(list, "陈东") != null);
    }

    @Test
    public void aFailedLoadOffersARetryAndWithNoBrokersTheButtonGoesHome() throws Exception {
        BrokerState.serve(server, PHONE, 2002);
        // Set before openHome so that the very first load fails.
        setOffline(true);
        HomeActivity home = openHome().get();
        TextView retry = (TextView) home.findViewById(R.id.textview_click_to_refresh);
        // Both clickable and showing the retry text, because the view exists before the failure
        // arrives.
        waitUntil("the retry", () -> retry.isClickable() && home.getString(R.string.text_click_to_retry).equals(retry.getText().toString()));
        // Clears the field so the app builds its client anew; the retry then reaches the stub
        // server.
        setOffline(false);
        XRecyclerView list = brokersTab(home);
        retry.performClick();
        waitUntil("the list after the retry", () -> row(list, "王芳") != null);

        // Serving nobody, so the next pull yields an empty list and shows the empty view.
        BrokerState.serve(server, PHONE);
        pull(list);
        View empty = home.findViewById(R.id.layout_brokerlist_emptydata);
        waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.button_more_brokers).performClick();
        // Fragment 0 is the home tab and fragment 1 the brokers tab, the same indexes visibleTab
        // reports.
        waitUntil("the home tab", () -> home.getSupportFragmentManager().getFragments().get(0).isVisible()
                && !home.getSupportFragmentManager().getFragments().get(1).isVisible());
    }

    @Test
    public void aMatchAResetAndAnUnbindingReloadTheListAndSwitchTheTab() throws Exception {
        BrokerState.serve(server, PHONE);
        ActivityController<HomeActivity> controller = openHome();
        HomeActivity home = controller.get();
        XRecyclerView list = brokersTab(home);
        View empty = home.findViewById(R.id.layout_brokerlist_emptydata);
        waitUntil("no broker yet", () -> empty.getVisibility() == View.VISIBLE);
        selectTab(home, 0);

        BrokerState.serve(server, PHONE, 2001); // matched while the matching chat was in front
        // A BaseResponse with status 2 on the default bus signals the match; the list is reloaded
        // on the pause and resume that follow.
        BaseResponse matched = new BaseResponse();
        matched.setStatus(2);
        EventBus.getDefault().post(matched);
        controller.pause().resume();
        waitUntil("the matched broker", () -> row(list, "李建国") != null);
        // After the match the brokers tab, index 1, is the one showing.
        assertEquals(1, visibleTab(home));

        BrokerState.serve(server, PHONE);
        // Ends the service locally; on resume the list empties and the home tab, index 0, comes
        // back.
        UserManager.getInstance().resetService();
        controller.pause().resume();
        waitUntil("the list emptied", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, visibleTab(home));

        // A push with pushType 1 carries the end-of-service message; the receiver opens
        // OverallDialog with that text, and the next resume shows the brokers tab again.
        new MyReceiver().onReceive(app(), new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"1\",\"pushMessage\":\"李建国已结束为您服务\"}"));
        Intent dialog = next(OverallDialog.class);
        assertEquals("李建国已结束为您服务", dialog.getStringExtra("message"));
        controller.pause().resume();
        assertEquals(1, visibleTab(home));
    }

    /**
     * Returns the first visible fragment among indexes 0 to 2, or -1 if none is visible; fewer
     * than three fragments makes get throw.
     */
    private static int visibleTab(HomeActivity home) {
        for (int i = 0; i < 3; i++) {
            if (home.getSupportFragmentManager().getFragments().get(i).isVisible()) {
                return i;
            }
        }
        return -1;
    }

    /** Without a network the gateway calls fail; with it again, the app makes its client anew. */
    private static void setOffline(boolean offline) throws Exception {
        KberApi api = null;
        if (offline) {
            // Port 0 picks a free loopback port, and closing the socket at the end of the try
            // block leaves nothing listening there, so calls through this client cannot connect.
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/")
                        .addConverterFactory(GsonConverterFactory.create()).build().create(KberApi.class);
            }
        }
        // Writes the private kberApi field of the ApiClient singleton by reflection: the failing
        // interface when offline, null otherwise.
        Field field = ApiClient.class.getDeclaredField("kberApi");
        field.setAccessible(true);
        field.set(ApiClient.getInstance(), api);
    }
}
