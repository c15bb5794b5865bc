/*
 * Tests the sell-house form opened from home. The first submit posts the preference to the stub
 * backend. After inService, the reopened form is restored, and its submit becomes a chat message
 * to the broker instead of a new post. FormTest's helpers fill the fields (community search, room
 * picker, typed price and area, a tag) and check which screen starts next.
 */
package com.kakao.topkber.findbroker;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.google.gson.JsonObject;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerSellActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job: sell my house (home entrance 我要卖房). */
public class SellHouseTest extends FormTest {
    @Test
    public void theFormPostsThePriceInYuanThenIsRestoredAndAdjustedWithTheBroker() throws Exception {
        HomeActivity home = home();
        FindBrokerSellActivity form = entrance(home, R.string.find_broker_sell_house, FindBrokerSellActivity.class);
        // The search for 翠苑 takes result 1, 翠苑二区. SHOW_HOT defaults to true here, so the assertion
        // passes only if the form set it to false.
        SearchActivity search = pickCommunity(form, R.id.search_rel, "翠苑", 1);
        assertFalse(search.getIntent().getBooleanExtra(SearchActivity.SHOW_HOT, true));
        assertEquals("翠苑二区", text(form, R.id.find_by_immovable_village_name_text));
        // Room picker index 2 posts room 3 and is shown as 3室.
        pickRoom(form, 2);
        // The price is typed in 万 and posted in yuan: 128.14 × 10000 = 1281400.
        type(form, R.id.new_service_village_price, "128.14");
        type(form, R.id.new_service_village_area, "89.5");
        // Tag row 1 is posted as the tags string "2".
        row(form, R.id.tag_recycler, 1).performClick();
        press(form, R.id.find_broker_submit_btn);

        starts(FindLoadingActivity.class);
        JsonObject posted = server.last("/apikber/v1/preference/sellHouse").json();
        assertEquals(1281400, posted.get("villagePrice").getAsInt());
        assertEquals(89.5, posted.get("villageArea").getAsDouble(), 0);
        assertEquals(3002, posted.get("communityId").getAsInt());
        assertEquals(3, posted.get("room").getAsInt());
        assertEquals("2", posted.get("tags").getAsString());
        assertEquals(112, posted.get("cityId").getAsInt());

        inService();
        // The same entrance, reopened, shows the saved community and room without any input.
        form = entrance(home, R.string.find_broker_sell_house, FindBrokerSellActivity.class);
        assertEquals("翠苑二区", text(form, R.id.find_by_immovable_village_name_text));
        assertEquals("3室", text(form, R.id.find_by_immovable_area_text));
        press(form, R.id.find_broker_submit_btn);
        starts(ChatFragmentActivity.class);
        // The chat message repeats the price as typed, in 万元, together with the area and the room
        // count.
        assertEquals("调整卖房需求：小区翠苑二区，售价128.14万元，面积89.5㎡，户型3室", lastSent("broker2001"));
    }

    @Test
    public void eachMissingFieldIsAskedForInTurn() throws Exception {
        FindBrokerSellActivity form = entrance(home(), R.string.find_broker_sell_house, FindBrokerSellActivity.class);
        // The shared helper searches 西溪 and expects the sell-price-required message at the price
        // step.
        asksForEachFieldInTurn(form, "/apikber/v1/preference/sellHouse", "西溪", R.string.find_broker_sell_price_required);
    }
}
