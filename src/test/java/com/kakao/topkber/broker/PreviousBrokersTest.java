/*
 * Checks the previous-brokers list opened from the 个人 tab: with no broker in service, the seed's
 * broker 2002 is listed with the time its service ended. Tapping the avatar opens the profile
 * without its action buttons, tapping the row header opens the chat history as a log, and
 * reopening the list must draw it without a new request. previousBrokers opens the entry and
 * returns the list view, and the stub server's request count is what shows the cache was used.
 */
package com.kakao.topkber.broker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BrokerPreviousActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.BrokerState;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.broker.BrokerScreens.PHONE;
import static com.kakao.topkber.broker.BrokerScreens.next;
import static com.kakao.topkber.broker.BrokerScreens.openHome;
import static com.kakao.topkber.broker.BrokerScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: my previous brokers (BrokerPreviousActivity), from the 个人 tab. */
@RunWith(RobolectricTestRunner.class)
public class PreviousBrokersTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, PHONE);
        // No broker in service, so the rows checked below come from the history.
        BrokerState.serve(server, PHONE);
    }

    @Test
    public void theBrokersThatServedMeOpenReadOnlyAndComeFromTheCacheNextTime() throws Exception {
        HomeActivity home = openHome().get();
        XRecyclerView list = previousBrokers(home);
        waitUntil("the previous broker", () -> row(list, "王芳") != null);
        View row = row(list, "王芳");
        assertEquals("2016年06月01日10时 服务结束", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

        row.findViewById(R.id.iv_head).performClick();
        NewBrokerDetailsActivity profile = follow(NewBrokerDetailsActivity.class);
        assertEquals(2002, profile.getIntent().getIntExtra(NewBrokerDetailsActivity.BROKER_ID, 0));
        // action_layout is already hidden before the details arrive, which is why this check comes
        // ahead of the wait.
        assertEquals(View.GONE, profile.findViewById(R.id.action_layout).getVisibility());
        waitUntil("the profile", () -> "王芳".equals(((TextView) profile.findViewById(R.id.tv_broker_name)).getText().toString()));

        row.findViewById(R.id.ll_head).performClick();
        Intent chatLog = next(ChatFragmentActivity.class);
        assertEquals("broker2002", chatLog.getStringExtra(ChatFragmentActivity.CHAT_TO_USER_ID));
        // CHAT_JUST_CHAT_LOG set to true opens the conversation only as a log.
        assertTrue(chatLog.getBooleanExtra(ChatFragmentActivity.CHAT_JUST_CHAT_LOG, false));

        // Count taken before reopening; the same count afterwards means the second list made no
        // request.
        int asked = server.requests().size();
        XRecyclerView cached = previousBrokers(home);
        waitUntil("the cached list", () -> row(cached, "王芳") != null);
        assertEquals(asked, server.requests().size());
    }

    /** The 个人 tab's 历史经纪人 entry. */
    private static XRecyclerView previousBrokers(HomeActivity home) throws Exception {
        openMyEntry(home, R.string.my_entrance_agent);
        // follow returns the newly started activity, whose R.id.list is the list view.
        return (XRecyclerView) follow(BrokerPreviousActivity.class).findViewById(R.id.list);
    }
}
