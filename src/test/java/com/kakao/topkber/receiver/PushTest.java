/*
 * Each test starts from a fresh install with a logged-in user, then hands hand-built JPush
 * notification intents to the manifest's receivers through deliver(). The first test plants a
 * matched broker, launches to the home screen, and counts broker-list requests on the stub server.
 * It then checks that the unbound push ends the service, opens OverallDialog with the push
 * message, and triggers another list request. The second test checks that an opened notification
 * starts NoticeActivity with its task flags. started() polls the started activities, dropping any
 * other screen until the expected one appears.
 */
package com.kakao.topkber.receiver;

import android.content.Intent;

import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.NoticeActivity;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.dialog.OverallDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.receiver.ManifestReceivers.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: push messages (the JPush intents): a broker unbound, a notification tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, "13800138000");
    }

    @Test
    public void aBrokerUnboundPushResetsTheServiceAndUpdatesTheBrokerTab() throws Exception {
        // Setting a matched broker is what makes isInService true, as the next assertion checks.
        BrokerDetails broker = new BrokerDetails(); // what a match leaves behind
        broker.setBrokerId(2001);
        broker.setBrokerName("李建国");
        broker.setBrokerEasemob("broker2001");
        UserManager.getInstance().setMatchedBroker(broker);
        assertTrue(UserManager.getInstance().isInService());
        launchApp();
        // Time is passed before following HomeActivity, which the launch opens after it.
        passTime(3000);
        follow(HomeActivity.class);
        waitUntil("the broker tab's list", () -> brokerLists() > 0);
        // The count is taken before the push, so the reload shows as a higher count rather than as
        // any request at all.
        int lists = brokerLists();

        // pushType "1" in the extras JSON is the case this test treats as a broker ending the
        // service.
        deliver(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"pushType\":\"1\",\"pushMessage\":\"李建国已结束为您服务\"}"));
        assertFalse(UserManager.getInstance().isInService());
        Intent notice = started(OverallDialog.class);
        assertEquals("李建国已结束为您服务", notice.getStringExtra("message"));
        waitUntil("the broker list reloaded", () -> brokerLists() > lists);
    }

    @Test
    public void aTappedNotificationOpensTheNoticeCenter() throws Exception {
        deliver(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushType\":\"2\",\"pushMessage\":\"看房提醒\"}"));
        Intent notices = started(NoticeActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking with the two flags checks that both are set while ignoring any other flags on
        // the intent.
        assertEquals(flags, notices.getFlags() & flags);
    }

    /** A notification intent as JPush's service sends it to the app. */
    private static Intent push(String action, String extras) {
        // Category and package are the app's own, so queryBroadcastReceivers matches receivers
        // whose filters list that category; EXTRA_EXTRA carries the JSON string.
        return new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1).putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    /** The screen the push opened (an earlier test's late answers may open others first). */
    private static Intent started(Class<?> screen) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found; each poll takes one
        // started intent, so intents for other screens are dropped.
        Intent[] next = new Intent[1];
        waitUntil(screen.getSimpleName() + " to open", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private int brokerLists() {
        int count = 0;
        for (BackendServer.Request request : server.requests()) {
            // Counts every request to the broker-list path since the server started, not only
            // those after the push.
            count += request.path.equals("/apikber/v1/broker/list") ? 1 : 0;
        }
        return count;
    }
}
