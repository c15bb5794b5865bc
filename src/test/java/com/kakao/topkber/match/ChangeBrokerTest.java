/*
 * Ends the service with the matched broker: setUp signs up a user served by broker 2001, and each
 * test drives the change-broker screen against the backend. The first test goes from the chat's
 * right title button to the change panel, opens ChangeBrokerActivity and submits. It then checks
 * the PUT discharge, the OK result, that neither the app nor the server keeps the service, and
 * that handing the result back closes the chat. The second test ends the service beforehand, so
 * the submit is refused with a dialog.
 */
package com.kakao.topkber.match;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.kakao.topkber.AppFlow;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.ChangeBrokerActivity;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.match.MatchFlow.click;
import static com.kakao.topkber.match.MatchFlow.newUserServedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: end the service with my broker, from the chat with them. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBrokerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        newUserServedBy(server, 2001);
    }

    @Test
    public void endingTheServiceResetsItAndClosesTheChat() throws Exception {
        Intent toChat = new Intent(app(), ChatFragmentActivity.class).putExtra(ChatFragmentActivity.CHAT_TO_USER_ID, "broker2001");
        ChatFragmentActivity chat = open(toChat); // as the broker tab opens it
        // The right button opens the change-broker panel, which must be shown before its change
        // button is tapped.
        MatchFlow.rightButton(chat.findViewById(R.id.title)).performClick();
        assertTrue(chat.findViewById(R.id.ll_change_broker).isShown());
        chat.findViewById(R.id.ll_btn_change).performClick();
        Intent change = nextScreen();
        ChangeBrokerActivity changeBroker = open(change);

        changeBroker.findViewById(R.id.btn_change_broker_submit).performClick();
        // The screen finishes only once the discharge has gone through, so the test waits for that
        // before checking.
        waitUntil("the service ended", changeBroker::isFinishing);
        assertEquals("PUT", server.last("/apikber/v1/broker/dischargeBroker").method);
        assertEquals(Activity.RESULT_OK, shadowOf(changeBroker).getResultCode());
        assertFalse(UserManager.getInstance().isInService());
        // The server's broker list is empty too, so the binding is gone on both sides.
        assertTrue(ApiClient.getInstance().getKberApi().getBrokerList().execute().body().getData().getList().isEmpty());

        // Handing the change screen's OK result back to the chat makes the chat finish.
        shadowOf(chat).receiveResult(change, Activity.RESULT_OK, shadowOf(changeBroker).getResultIntent());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aRefusalShowsItsMessageWhoseButtonClosesTheScreen() throws Exception {
        // Ending the service directly first leaves nothing to end, so the screen's own submit is
        // refused.
        ApiClient.getInstance().getKberApi().dischargeBroker().execute(); // ended elsewhere already
        ChangeBrokerActivity changeBroker = open(new Intent(app(), ChangeBrokerActivity.class));
        changeBroker.findViewById(R.id.btn_change_broker_submit).performClick();
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null // after the loading dialog
                && AppFlow.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您当前没有服务中的管家") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The screen stays open behind the refusal until its confirm button is tapped.
        assertFalse(changeBroker.isFinishing());
        dialog.findViewById(R.id.custom_dialog_confim_text).performClick();
        assertTrue(changeBroker.isFinishing());
    }
}
