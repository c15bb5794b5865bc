/*
 * Covers matching a broker after a find form is posted: the wait screen, the robot chat meanwhile,
 * the move to the matched broker, ending or cancelling, and the case with no broker. Each test
 * signs up a new user and posts a preference for a city; city 112 leads to broker 2001 and city
 * 113 to the not-found message. The screens are driven through MatchFlow, which runs the started
 * services and advances the clock. Results are checked on the screens, the is_finding flag, the
 * user manager and the server through its API.
 */
package com.kakao.topkber.match;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.LoadingChatActivity;
import com.easemob.chatuidemo.fragment.ChatFragment;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.ChangeBrokerActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.model.bean.BrokerListItem;
import com.kakao.topkber.model.bean.MatchBroker;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.dialog.OverallDialog;
import com.kakao.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.match.MatchFlow.click;
import static com.kakao.topkber.match.MatchFlow.newUser;
import static com.kakao.topkber.match.MatchFlow.postPreference;
import static com.kakao.topkber.match.MatchFlow.robotChat;
import static com.kakao.topkber.match.MatchFlow.runServices;
import static com.kakao.topkber.match.MatchFlow.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: wait while a broker is matched, the robot chat meanwhile, cancelling the match. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {
    /**
     * The matched broker's chat account; the robot chat's history is moved into this conversation.
     */
    private static final String BROKER_CHAT = "broker2001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void aPostedFormWaitsWhileTheServerStartsMatchingThenTheRobotChatOpens() throws Exception {
        newUser(server);
        postPreference(112);
        FindLoadingActivity loading = open(new Intent(app(), FindLoadingActivity.class)); // as the forms open it
        // Opening the wait screen marks a search as in progress.
        assertTrue(PrefsStore.getInstance().getBoolean("is_finding", false));
        // The wait screen starts exactly one service, and running it asks the server to start
        // matching.
        assertEquals(1, runServices());
        // Waits until the service has saved a remaining match time of 60.
        waitUntil("the match time", () -> PreferenceManager.getDefaultSharedPreferences(app()).getInt("remainingTime", 0) == 60);
        assertEquals("GET", server.last("/apikber/v1/broker/applyMatch").method);

        loading.onBackPressed();
        // Back is ignored while waiting; the screen leaves only when its animation ends and it
        // opens the robot chat.
        assertFalse(loading.isFinishing());
        passTime(14000); // the circles, the wobble and the way out
        follow(LoadingChatActivity.class);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void theRobotGreetsAndRecommendsUntilABrokerIsMatchedAndTheChatMovesToThem() throws Exception {
        newUser(server);
        ActivityController<LoadingChatActivity> controller = robotChat(112);
        LoadingChatActivity chat = controller.get();
        List<EMMessage> shown = ((ChatFragment) chat.fragment).getMessageList();
        // The robot first shows three non-empty texts and three building cards, and the third text
        // carries the 换一批 link.
        runUntil("the greetings and three buildings", () -> texts(shown).size() == 3 && houses(shown) == 3);
        assertTrue(texts(shown).get(2).contains("换一批"));

        moreHouses(chat, shown);
        runUntil("two more buildings", () -> houses(shown) == 5);

        // The title changes to the matched broker's name when the match arrives, and the match
        // also ends the search.
        runUntil("the broker", () -> "李建国".equals(title(chat)));
        assertTrue(UserManager.getInstance().isInService());
        assertFalse(PrefsStore.getInstance().getBoolean("is_finding", true));
        assertEquals(2001, brokers().get(0).getBrokerId()); // in service with me on the server
        assertTrue(chat.findViewById(R.id.ll_chat_input).isShown());
        assertFalse(chat.findViewById(R.id.ll_find_hint).isShown());

        ((ViewGroup) chat.findViewById(R.id.loading_title)).getChildAt(0).performClick(); // back
        follow(HomeActivity.class);
        controller.pause().stop().destroy(); // the history is kept as the broker's conversation
        List<EMMessage> kept = EMChatManager.getInstance().getConversation(BROKER_CHAT).getAllMessages();
        // The three greetings plus the five buildings make eight messages, moved into the broker's
        // conversation and marked as sent by the broker.
        assertEquals(8, kept.size());
        assertEquals(BROKER_CHAT, kept.get(0).getFrom());
    }

    @Test
    public void endingTheServiceFromTheRobotChatClosesItWithoutKeepingTheHistory() throws Exception {
        newUser(server);
        ActivityController<LoadingChatActivity> controller = robotChat(112);
        LoadingChatActivity chat = controller.get();
        runUntil("the broker", () -> "李建国".equals(title(chat)));
        // The robot chat has the same right button and change panel as the broker chat.
        MatchFlow.rightButton(chat.findViewById(R.id.loading_title)).performClick();
        chat.findViewById(R.id.ll_btn_change).performClick();
        Intent change = nextScreen();
        ChangeBrokerActivity changeBroker = open(change);
        changeBroker.findViewById(R.id.btn_change_broker_submit).performClick();
        waitUntil("the service ended", changeBroker::isFinishing);
        // Once the discharge is done the server no longer lists the broker.
        assertTrue(brokers().isEmpty());

        shadowOf(chat).receiveResult(change, Activity.RESULT_OK, shadowOf(changeBroker).getResultIntent());
        assertTrue(chat.isFinishing());
        controller.pause().stop().destroy();
        // Ending the service here leaves the broker's conversation empty, unlike leaving by back.
        assertTrue(EMChatManager.getInstance().getConversation(BROKER_CHAT).getAllMessages().isEmpty());
    }

    @Test
    public void noBrokerInTheCityEndsTheWaitWithItsMessage() throws Exception {
        newUser(server);
        LoadingChatActivity chat = robotChat(113).get();
        // The not-found message comes as a started OverallDialog screen; peeking leaves it queued
        // for nextScreen below.
        runUntil("the not-found message", () -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && OverallDialog.class.getName().equals(next.getComponent().getClassName());
        });
        Intent dialog = nextScreen();
        assertEquals("很抱歉，未找到合适的经纪人! 换个条件再试试吧!", dialog.getStringExtra("message"));
        assertFalse(PrefsStore.getInstance().getBoolean("is_finding", true));
        assertFalse(UserManager.getInstance().isInService());
        assertTrue(brokers().isEmpty());
        open(dialog).findViewById(R.id.tv_btn_right_id).performClick(); // 我知道了
        // Closing the message also closes the robot chat.
        waitUntil("the wait closed", chat::isFinishing);
    }

    @Test
    public void cancellingStopsTheMatchAndGoesBackHome() throws Exception {
        newUser(server);
        LoadingChatActivity chat = robotChat(112).get();
        // Cancelling asks for confirmation first, and 不等了 confirms it.
        click(chat.getWindow().getDecorView(), "取消");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不等了");
        waitUntil("the wait closed", chat::isFinishing);
        assertFalse(PrefsStore.getInstance().getBoolean("is_finding", true));
        assertEquals("GET", server.last("/apikber/v1/broker/cancelMatch").method);
        MatchBroker poll = ApiClient.getInstance().getKberApi().getMatchedBroker(0).execute().body().getData();
        assertEquals(1, poll.getMatchStatus()); // the server matches no more
        assertTrue(brokers().isEmpty());
    }

    private static List<String> texts(List<EMMessage> messages) {
        List<String> texts = new ArrayList<>();
        // Iterates a copy of the fragment's message list, which the tests poll while the chat
        // keeps adding to it; empty texts are skipped, and every message is taken to have a text
        // body.
        for (EMMessage message : new ArrayList<>(messages)) {
            String text = ((TextMessageBody) message.getBody()).getMessage();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    private static int houses(List<EMMessage> messages) {
        int houses = 0;
        for (EMMessage message : new ArrayList<>(messages)) {
            // Counts messages whose extMsgType attribute is 102; a message without the attribute
            // reads as 0 and is not counted.
            houses += message.getIntAttribute("extMsgType", 0) == 102 ? 1 : 0;
        }
        return houses;
    }

    /** Taps "换一批" in the robot's third greeting, as its row shows it. */
    private static void moreHouses(LoadingChatActivity chat, List<EMMessage> shown) {
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        for (int i = 0; i < shown.size(); i++) {
            if (((TextMessageBody) shown.get(i).getBody()).getMessage().contains("换一批")) {
                // Builds a fresh row for that position from the adapter, so the message need not
                // be on screen, and clicks its first link.
                TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_chatcontent);
                ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class)[0].onClick(row);
                return;
            }
        }
    }

    private static String title(LoadingChatActivity chat) {
        // The head title's text, which shows the matched broker's name once there is one.
        return ((com.kakao.topkber.view.HeadTitle) chat.findViewById(R.id.loading_title)).getTvTitle().getText().toString();
    }

    private static List<BrokerListItem> brokers() throws Exception {
        // The user's brokers in service, as the server lists them.
        return ApiClient.getInstance().getKberApi().getBrokerList().execute().body().getData().getList();
    }
}
