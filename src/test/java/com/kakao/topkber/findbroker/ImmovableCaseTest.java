/*
 * Reaches the real-estate form through the mortgage page of a stored city 235 and checks what it
 * posts. The first test fills in the community, rooms, price, area and a tag, then checks the
 * realEstate post. The second walks through the missing-field messages with the shared FormTest
 * helper. form() writes the city before home() so that home shows the mortgage entrance, and then
 * presses that page's footer.
 */
package com.kakao.topkber.findbroker;

import com.google.gson.JsonObject;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerByImmovableActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.util.PrefsStore;

import org.junit.Test;

import static com.kakao.topkber.AppFlow.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: entrust a real-estate case (the mortgage page of city 235, its 立即委托 button). */
public class ImmovableCaseTest extends FormTest {
    @Test
    public void theMortgagePageEntrustsACaseWithItsCommunityAndIntegerPrice() throws Exception {
        FindBrokerByImmovableActivity form = form();
        pickCommunity(form, R.id.search_rel, "滨江", 0);
        // Option 1 of the room wheel is posted as room 2.
        pickRoom(form, 1);
        // Seven digits are typed, but only the first five are posted.
        type(form, R.id.new_service_village_price, "1234567");
        type(form, R.id.new_service_village_area, "88");
        row(form, R.id.tag_recycler, 0).performClick();
        press(form, R.id.find_broker_submit_btn);

        starts(FindLoadingActivity.class);
        JsonObject posted = server.last("/apikber/v1/preference/realEstate").json();
        assertEquals("12345", posted.get("villagePrice").getAsString()); // five digits, no decimals
        assertEquals("88", posted.get("villageArea").getAsString());
        // 3501 is the community in row 0 of the 滨江 search.
        assertEquals(3501, posted.get("communityId").getAsInt());
        assertEquals(2, posted.get("room").getAsInt());
        assertEquals(4, posted.get("type").getAsInt());
        assertEquals("1", posted.get("tags").getAsString());
        assertEquals(235, posted.get("cityId").getAsInt()); // the picked city, not the located one
    }

    @Test
    public void eachMissingFieldIsAskedForInTurn() throws Exception {
        FindBrokerByImmovableActivity form = form();
        asksForEachFieldInTurn(form, "/apikber/v1/preference/realEstate", "滨江", R.string.find_broker_price_required);
    }

    /** City 235 was picked earlier: its home shows 房贷查询, whose page entrusts the case. */
    private FindBrokerByImmovableActivity form() throws Exception {
        // Written before home(), so home starts on city 235. Both keys name the same city.
        PrefsStore.getInstance().putString("select_city",
                "{\"cityId\":235,\"cityName\":\"滨江\",\"cityLatitude\":30.208,\"cityLongitude\":120.211}");
        PrefsStore.getInstance().putInt("select_city_id_new", 235);
        HomeActivity home = home();
        WebViewActivity page = entrance(home, R.string.mortgage_query, WebViewActivity.class);
        // The page was opened with the IMMOVABLE_VALUE type, whose footer starts the real-estate
        // form.
        assertEquals(WebViewActivity.IMMOVABLE_VALUE, page.getIntent().getIntExtra(WebViewActivity.TYPE_KEY, 0));
        press(page, R.id.btn_footer_action);
        // The page finishes as it starts the form, so follow then opens that form.
        assertTrue(page.isFinishing());
        return follow(FindBrokerByImmovableActivity.class);
    }
}
