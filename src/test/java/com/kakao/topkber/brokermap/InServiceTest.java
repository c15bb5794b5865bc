/*
 * Checks that for a customer who already has a broker in service, the buy and rent forms post no
 * preference to the server but send the filled-in need to that broker as a chat message and close.
 * goHome brings the given customer to the home screen, MapScreens fills each form and checks what
 * reached the chat, and the last logged request for each preference path is captured first so that
 * assertSame can show none was added.
 */
package com.kakao.topkber.brokermap;

import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerSpecialBuyActivity;
import com.kakao.topkber.activity.FindBrokerSpecialRentingActivity;
import com.kakao.topkber.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job: with a broker already in service, the buy and rent screens send the area to him in the chat. */
@RunWith(RobolectricTestRunner.class)
public class InServiceTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void bothScreensSendTheBrokerTheTextAndThePictureAndOpenTheChat() throws Exception {
        BackendServer.Request buyPosted = server.last("/apikber/v1/preference/interestArea");
        BackendServer.Request rentPosted = server.last("/apikber/v1/preference/rentHouse");
        HomeActivity home = goHome(server, "13700137000");
        MapScreens.tapEntrance(home, R.string.find_house);
        FindBrokerSpecialBuyActivity buy = follow(FindBrokerSpecialBuyActivity.class);
        // With a broker in service, the buy form's button shows the ajust_broker text.
        assertEquals(app().getString(R.string.ajust_broker), ((TextView) buy.findViewById(R.id.ib_broker_ajust)).getText().toString());
        MapScreens.fillInBuy(buy);
        tap(buy.findViewById(R.id.ib_broker_ajust));
        // The expected message is built from what fillInBuy entered: budget, area and second-hand.
        MapScreens.assertSentToBroker("新增买房需求：预算150-250万，面积90-140㎡,二手房。");
        // The form closes once the message is sent.
        assertTrue(buy.isFinishing());

        MapScreens.tapEntrance(home, R.string.find_broker_renting_house);
        FindBrokerSpecialRentingActivity rent = follow(FindBrokerSpecialRentingActivity.class);
        // The rent form's button keeps the match label here, yet pressing it still goes to the
        // chat.
        assertEquals(app().getString(R.string.string_match_broker), ((TextView) rent.findViewById(R.id.submit_btn)).getText().toString());
        MapScreens.fillInRenting(rent);
        tap(rent.findViewById(R.id.submit_btn));
        MapScreens.assertSentToBroker("新增租房需求：合租，3室，租金2500-5000元");
        assertTrue(rent.isFinishing());

        assertSame(buyPosted, server.last("/apikber/v1/preference/interestArea")); // nothing posted
        assertSame(rentPosted, server.last("/apikber/v1/preference/rentHouse"));
    }
}
