/*
 * Tests the tourism-estate screen reached from two home entrances. Each entrance loads its own web
 * page and fetches a house for its card. The floating button then either posts the resort
 * preference or, once in service, sends the card to the broker's chat. setUp opens home once per
 * test. estate waits on the activity's private houseLoaded flag, read through reflection, so the
 * button is pressed only after the card's house has loaded. The web view's history is driven
 * through ShadowWebView, so back presses are checked without a page actually loading.
 */
package com.kakao.topkber.findbroker;

import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.google.gson.JsonObject;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerTourismEstateActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.List;

import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a tourism property (home entrances 旅游地产 and 西双版纳). */
public class TourismEstateTest extends FormTest {
    /**
     * Opened anew before each test and used by estate for its entrance.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = home();
    }

    @Test
    public void theResortPostsItsPreferenceAndKeepsItsHouseCard() throws Exception {
        // The resort entrance fetches house 3303 for its card.
        FindBrokerTourismEstateActivity estate = estate(R.string.find_broker_tourism_estate, "3303");
        ShadowWebView page = shadowOf((WebView) estate.findViewById(R.id.find_tourism_estate_web));
        assertEquals("http://static.house.example/h5/resort/resort_index.html", page.getLastLoadedUrl());
        press(estate, R.id.find_tourism_fab_button);

        starts(FindLoadingActivity.class);
        JsonObject posted = server.last("/apikber/v1/preference/biguiyuan").json();
        assertEquals(112, posted.get("cityId").getAsInt());
        // The preference is also saved locally, with version 8 and the card's house name and area,
        // alongside the posted request.
        FindPreferenceStoreHelper.FindPreference saved = FindPreferenceStoreHelper.loadPreference();
        assertEquals(8, saved.getVersion());
        assertEquals("碧桂园十里银滩", saved.getHouseInfo().getHouseName());
        assertEquals("68", saved.getHouseInfo().getHouseAreas());
    }

    @Test
    public void inServiceXishuangbannaSendsItsCardToTheBrokerAndBackStepsThroughThePages() throws Exception {
        inService();
        FindBrokerTourismEstateActivity estate = estate(R.string.find_broker_place_estate, "4565");
        ShadowWebView page = shadowOf((WebView) estate.findViewById(R.id.find_tourism_estate_web));
        // Two history entries let the web view go back, so the back press below is taken by the
        // page instead of the activity.
        page.pushEntryToHistory("http://static.house.example/h5/xishuangbanna/xishuangbanna_index.html");
        page.pushEntryToHistory("http://static.house.example/h5/xishuangbanna/villa.html"); // a link followed
        estate.onBackPressed();
        assertFalse(estate.isFinishing());
        // Exactly one goBack, and the activity stays open.
        assertEquals(1, page.getGoBackInvocations());

        press(estate, R.id.find_tourism_fab_button);
        starts(ChatFragmentActivity.class);
        // The last two messages in the broker's conversation are the interest text, then the card,
        // whose house-info attribute names the estate.
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("broker2001").getAllMessages();
        assertEquals("我对西双版纳告庄感兴趣，想了解一下", ((TextMessageBody) sent.get(sent.size() - 2).getBody()).getMessage());
        // The default "" makes a missing attribute fail contains instead of throwing.
        assertTrue(sent.get(sent.size() - 1).getStringAttribute(CommonMessageHelper.ATTR_HOUSE_INFO, "").contains("西双版纳告庄"));
        // Sending the card also finishes the estate screen.
        assertTrue(estate.isFinishing());
    }

    /** Opens an estate from its home entrance; its page loads the estate's house for the card. */
    private FindBrokerTourismEstateActivity estate(int entrance, String houseId) throws Exception {
        FindBrokerTourismEstateActivity estate = entrance(home, entrance, FindBrokerTourismEstateActivity.class);
        // houseLoaded is private, so it is read through reflection, and setAccessible is needed
        // before getBoolean.
        Field loaded = FindBrokerTourismEstateActivity.class.getDeclaredField("houseLoaded");
        loaded.setAccessible(true);
        waitUntil("the house card", () -> {
            try {
                return loaded.getBoolean(estate);
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked, so it is rethrown as an AssertionError to fit
                // inside the waitUntil condition.
                throw new AssertionError(e);
            }
        });
        // The request parameter arrives as a string, which is why houseId is compared as text.
        assertEquals(houseId, server.last("/apikber/v1/house/new").params.get("houseId"));
        passTime(1500); // the button's entrance animation
        return estate;
    }
}
