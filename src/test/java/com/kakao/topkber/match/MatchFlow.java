/*
 * Shared static steps for the matching and chat tests, all going through the app's own API client
 * and user manager. newUser signs up and logs in a fresh phone, and newUserServedBy adds a binding
 * to a broker the way a scanned code does. postPreference and robotChat post a form and walk from
 * the wait screen to the robot chat. Robolectric queues started services instead of running them,
 * so runServices and runUntil run them and advance the clock, while click and rightButton find the
 * views to tap.
 */
package com.kakao.topkber.match;

import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.LoadingChatActivity;
import com.kakao.topkber.activity.FindLoadingActivity;

import com.kakao.topkber.AppFlow;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.retrofit.client.api.KberApi;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the matching and chat tests share: a user of their own, a posted preference, the started services run. */
final class MatchFlow {
    /** The backend stand-in lives as long as the test JVM: each test signs up a phone of its own. */
    private static final AtomicInteger nextPhone = new AtomicInteger((int) (System.nanoTime() % 100000));

    private MatchFlow() {
    }

    /** Signs up a new phone with the calls the login screens make, and logs it in; its phone. */
    static String newUser(BackendServer server) throws Exception {
        // Eight digits after 136 make an 11-digit phone; the counter starts from the clock, so a
        // seed of 42 gives 13600000043 and later calls 44, 45 and so on.
        String phone = String.format("136%08d", nextPhone.incrementAndGet());
        ApiClient client = ApiClient.getInstance();
        client.getNotifyApi().getPhoneCode(phone, "kber", AppConfig.TEMPLATE_CODE).execute();
        // The SMS code is the one the server issued for the phone-code request above, so that
        // request must come first.
        client.getOauthApi().signIn(phone, "secret", server.smsCode(phone), "kber").execute();
        AppFlow.logIn(server, phone);
        return phone;
    }

    /** A new user bound to the broker by the calls a scanned QR code makes; the broker. */
    static BrokerDetails newUserServedBy(BackendServer server, int brokerId) throws Exception {
        newUser(server);
        KberApi api = ApiClient.getInstance().getKberApi();
        BrokerDetails broker = api.getBrokerByScan(brokerId).execute().body().getData();
        Map<String, Object> match = new HashMap<>();
        match.put("brokerId", brokerId);
        // The preference is the broker's first service type, so a broker with no service types
        // fails here.
        match.put("preferenceType", broker.getServiceTypes()[0]);
        api.matchBrokerByScan(match).execute();
        // Records the broker in the app as well, since the calls above bound it only on the
        // server.
        UserManager.getInstance().setMatchedBroker(broker);
        return broker;
    }

    /** A find-broker form's post (selling, in the given city), as the forms send it before matching. */
    static void postPreference(int cityId) throws Exception {
        Map<String, Object> sell = new HashMap<>();
        sell.put("cityId", cityId);
        sell.put("type", 1);
        ApiClient.getInstance().getKberApi().sellHouse(sell).execute();
    }

    /** Runs the intent services the app started, as the system would, one intent each. */
    @SuppressWarnings("unchecked")
    static int runServices() throws Exception {
        int run = 0;
        // The queue is polled again each round, so services started while another one is handled
        // also run; the loop ends when none are left and returns how many ran.
        for (Intent started; (started = shadowOf(AppFlow.app()).getNextStartedService()) != null; run++) {
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(started.getComponent().getClassName());
            // Each service lives for one intent: it is created, handles that intent, and is
            // destroyed.
            Robolectric.buildIntentService(type, started).create().handleIntent().destroy();
        }
        return run;
    }

    /** A form was posted in the city: the wait (FindLoadingActivity, as the forms open it) leads to the robot chat. */
    static ActivityController<LoadingChatActivity> robotChat(int cityId) throws Exception {
        postPreference(cityId);
        open(new Intent(app(), FindLoadingActivity.class));
        runServices();
        // Long enough for the wait screen's animations to finish and start the robot chat.
        passTime(14000);
        Intent next = nextScreen();
        assertEquals(LoadingChatActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent the wait
        // screen started.
        return Robolectric.buildActivity(LoadingChatActivity.class, next).setup();
    }

    /** Lets the app's clock run, and the services it starts, until the condition holds. */
    static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, () -> {
            // Each poll moves the clock 500 ms and runs any new services before checking, so both
            // timed steps and server-driven steps move on.
            passTime(500);
            try {
                runServices();
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so they are wrapped.
                throw new IllegalStateException(e);
            }
            return condition.getAsBoolean();
        });
    }

    /** Clicks the shown view whose text this is (or the clickable view it sits in). */
    static void click(View root, String text) {
        View found = AppFlow.textView(root, text);
        assertNotNull("no view shows " + text, found);
        // Climbs from the text view to the nearest ancestor with a click listener, stopping at the
        // root, which is clicked even if it has none.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /** The title's right image button. */
    static View rightButton(View title) {
        // The title's third child holds its right-hand views; the first shown one that is not a
        // TextView is taken as the button.
        ViewGroup right = (ViewGroup) ((ViewGroup) title).getChildAt(2);
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i).isShown() && !(right.getChildAt(i) instanceof TextView)) {
                return right.getChildAt(i);
            }
        }
        throw new AssertionError("no right button");
    }
}
