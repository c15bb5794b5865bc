/*
 * Drives the call-my-broker flow end to end under Robolectric: each test starts from a fresh
 * install with a logged-in customer whose service is seeded with broker 2001, opens the home
 * screen and reaches ContactBrokerActivity through the call button on that broker's row in the
 * brokers tab. The first test taps dial both before and after the virtual number arrives and
 * expects the same number both times. The second expects a refused request or a zero broker id to
 * show the hint and block dialling. Every assertion about what the app sent reads the stub
 * server's request log back.
 */
package com.kakao.topkber.broker;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.ContactBrokerActivity;
import com.kakao.topkber.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.BrokerState;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.broker.BrokerScreens.PHONE;
import static com.kakao.topkber.broker.BrokerScreens.brokersTab;
import static com.kakao.topkber.broker.BrokerScreens.openHome;
import static com.kakao.topkber.broker.BrokerScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: call my broker through a virtual number (ContactBrokerActivity), from the tab's call button. */
@RunWith(RobolectricTestRunner.class)
public class ContactBrokerTest {
    /**
     * A new stub backend from freshInstall for every test, so the request log checked below
     * belongs to this test.
     */
    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, PHONE);
        // Seeded before openHome so that the tab's first load already finds broker 2001.
        BrokerState.serve(server, PHONE, 2001);
        home = openHome().get();
    }

    @Test
    public void theVirtualNumberIsCalledWhenItHasArrivedAndDialWasTappedInEitherOrder() throws Exception {
        ContactBrokerActivity contact = contact();
        // Tapped while the number request may still be in flight; the screen has to keep the tap
        // and place the call once the number arrives, which nextScreen then picks up.
        textView(contact.getWindow().getDecorView(), "拨打").performClick(); // before the number
        Intent call = nextScreen();
        JsonObject asked = server.last("/apikber/v1/call/get").json();
        // fromId 1910 is the same customer id that ProfileTest finds in the QR payload; toId is
        // the seeded broker.
        assertEquals(1910, asked.get("fromId").getAsInt());
        assertEquals(2001, asked.get("toId").getAsInt());
        assertEquals(Intent.ACTION_CALL, call.getAction());
        String number = call.getData().getSchemeSpecificPart();
        // The number must be 11 digits starting with 170, for example 17012345678; it is passed as
        // the assertion message so that a failure prints it.
        assertTrue(number, number.matches("170\\d{8}"));
        assertTrue(contact.isFinishing());

        ContactBrokerActivity again = contact();
        // A second /call/get request, making the count 2, shows that the reopened screen asked
        // again instead of reusing the first answer.
        waitUntil("the number asked", () -> server.requests().stream().filter(r -> r.path.equals("/apikber/v1/call/get")).count() == 2);
        // Half a second of wall-clock time is let pass so the answer has landed before the tap;
        // waitUntil only serves as a sleep here.
        long answered = System.currentTimeMillis() + 500;
        waitUntil("the number to arrive", () -> System.currentTimeMillis() > answered);
        assertNull(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity()); // no call before the tap
        textView(again.getWindow().getDecorView(), "拨打").performClick();
        // Same tel: URI as the first call, so both requests for this customer and broker pair are
        // expected to give one number.
        assertEquals("tel:" + number, nextScreen().getDataString()); // one number for this broker and me
        assertTrue(again.isFinishing());
    }

    @Test
    public void aZeroIdOrARefusalCannotCall() throws Exception {
        // Re-seeding with no broker ids after the list loaded makes the number request fail while
        // the row and its button are still shown.
        BrokerState.serve(server, PHONE); // the service ended after the list was shown
        ContactBrokerActivity refused = contact();
        TextView hint = (TextView) refused.findViewById(R.id.hint_text);
        waitUntil("the refusal", () -> "无法拨打虚拟号码".equals(hint.getText().toString()));
        textView(refused.getWindow().getDecorView(), "拨打").performClick();
        // After the refusal, a tap neither finishes the screen nor starts any activity.
        assertFalse(refused.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());

        int asked = server.requests().size();
        // Opened directly with broker_id 0: the hint is read at once without waiting, and the
        // unchanged request count shows that nothing is asked for a zero id.
        ContactBrokerActivity noId = open(new Intent(app(), ContactBrokerActivity.class).putExtra("broker_id", 0).putExtra("kber_id", 1910));
        assertEquals("无法拨打虚拟号码", ((TextView) noId.findViewById(R.id.hint_text)).getText().toString());
        assertEquals(asked, server.requests().size());
    }

    /** The call button of the broker's row in the tab. */
    private ContactBrokerActivity contact() throws Exception {
        XRecyclerView list = brokersTab(home);
        // The row appears only after the tab's asynchronous load, so it is waited for before the
        // click.
        waitUntil("my broker", () -> row(list, "李建国") != null);
        row(list, "李建国").findViewById(R.id.iv_contact).performClick();
        return follow(ContactBrokerActivity.class);
    }
}
