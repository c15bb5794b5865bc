package com.kakao.topkber.findbroker;

import android.support.v7.widget.RecyclerView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.google.gson.JsonObject;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerSellActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.findbroker.FormSteps.asksForEachFieldInTurn;
import static com.kakao.topkber.findbroker.FormSteps.entrance;
import static com.kakao.topkber.findbroker.FormSteps.home;
import static com.kakao.topkber.findbroker.FormSteps.inService;
import static com.kakao.topkber.findbroker.FormSteps.lastSent;
import static com.kakao.topkber.findbroker.FormSteps.pickCommunity;
import static com.kakao.topkber.findbroker.FormSteps.pickRoom;
import static com.kakao.topkber.findbroker.FormSteps.press;
import static com.kakao.topkber.findbroker.FormSteps.row;
import static com.kakao.topkber.findbroker.FormSteps.text;
import static com.kakao.topkber.findbroker.FormSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job: sell my house (home entrance 我要卖房). */
@RunWith(RobolectricTestRunner.class)
public class SellHouseTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void theFormPostsThePriceInYuanThenIsRestoredAndAdjustedWithTheBroker() throws Exception {
        HomeActivity home = home(server);
        FindBrokerSellActivity form = entrance(home, R.string.find_broker_sell_house, FindBrokerSellActivity.class);
        SearchActivity search = pickCommunity(form, R.id.search_rel, "翠苑", 1);
        assertFalse(search.getIntent().getBooleanExtra(SearchActivity.SHOW_HOT, true));
        assertEquals("翠苑二区", text(form, R.id.find_by_immovable_village_name_text));
        pickRoom(form, 2);
        type(form, R.id.new_service_village_price, "210.5");
        type(form, R.id.new_service_village_area, "89.5");
        row((RecyclerView) form.findViewById(R.id.tag_recycler), 1).performClick();
        press(form, R.id.find_broker_submit_btn);

        assertEquals(FindLoadingActivity.class.getName(), nextScreen().getComponent().getClassName());
        JsonObject posted = server.last("/apikber/v1/preference/sellHouse").json();
        assertEquals(2105000, posted.get("villagePrice").getAsInt());
        assertEquals(89.5, posted.get("villageArea").getAsDouble(), 0);
        assertEquals(3002, posted.get("communityId").getAsInt());
        assertEquals(3, posted.get("room").getAsInt());
        assertEquals("2", posted.get("tags").getAsString());
        assertEquals(112, posted.get("cityId").getAsInt());

        inService();
        form = entrance(home, R.string.find_broker_sell_house, FindBrokerSellActivity.class);
        assertEquals("翠苑二区", text(form, R.id.find_by_immovable_village_name_text));
        assertEquals("3室", text(form, R.id.find_by_immovable_area_text));
        press(form, R.id.find_broker_submit_btn);
        assertEquals(ChatFragmentActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("调整卖房需求：小区翠苑二区，售价210.5万元，面积89.5㎡，户型3室", lastSent("broker2001"));
    }

    @Test
    public void eachMissingFieldIsAskedForInTurn() throws Exception {
        FindBrokerSellActivity form = entrance(home(server), R.string.find_broker_sell_house, FindBrokerSellActivity.class);
        asksForEachFieldInTurn(server, form, "/apikber/v1/preference/sellHouse", "西溪", R.string.find_broker_sell_price_required);
    }
}
