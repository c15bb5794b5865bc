/*
 * Tests the 我的需求 list and a demand's details. Buy demands are created through the real 找房子 form
 * with postBuyForm, and sell demands straight through the API client. The tests then open the list
 * from the 个人 tab and find rows by their shown text. lastDemandId reads the user's demands from
 * the API and takes the highest id as the newest, which ties the details screen and the confirm
 * request to the demand just posted. Confirming is checked both on the details screen and in the
 * reloaded list.
 */
package com.kakao.topkber.demand;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.DemandDetailsActivity;
import com.kakao.topkber.activity.FindBrokerSpecialBuyActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.MyDemandActivity;
import com.kakao.topkber.brokermap.MapScreens;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.xg.photoselectlibrary.BrowserBigPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.clickRow;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.tap;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs: my demands (the 个人 tab's 我的需求), a demand's details and confirming it. */
@RunWith(RobolectricTestRunner.class)
public class MyDemandTest {
    /**
     * The area text a posted buy demand's row shows; rows are found by it.
     */
    private static final String AREA = "90-140㎡";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void myDemandsListThePostedPreferencesAndTheSeedsAndARowOpensItsDetails() throws Exception {
        HomeActivity home = goHome(server, "13800138000");
        postBuyForm(home);
        MyDemandActivity demands = myDemands(home);
        RecyclerView list = (RecyclerView) demands.findViewById(R.id.demandRecyclerView);
        waitUntil("the posted buy demand", () -> textView(list, AREA) != null);
        // The row is the text view's grandparent, which also holds the demand's kind and time.
        View row = (View) textView(list, AREA).getParent().getParent();
        assertNotNull(textView(row, "买房"));
        assertTrue(((TextView) row.findViewById(R.id.tv_create_time)).getText().toString().startsWith("创建于 "));
        // Scrolling to the last position makes the list bind the rows further down, where a seeded
        // sell demand showing 210 lies.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the seed's sell demand", () -> {
            // Each poll advances app time by 16 ms, so the scrolled list can lay out and bind new
            // rows.
            passTime(16);
            return textView(list, "210") != null;
        });
        // Scrolling back to the top makes the buy row bound again before it is clicked.
        list.scrollToPosition(0);
        clickRow(list, AREA);
        Intent details = nextScreen();
        assertEquals(DemandDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("demand_type", 0));
        // The details get the id of the newest demand, which is the one just posted.
        assertEquals(lastDemandId(), details.getIntExtra("demand_ID", 0));
    }

    @Test
    public void withoutDemandsTheListShowsItsTip() throws Exception {
        // This second account has no demands, so the list's empty tip shows.
        MyDemandActivity demands = myDemands(goHome(server, "13712120012"));
        View tip = demands.findViewById(R.id.pageView);
        waitUntil("the empty tip", () -> textView(tip, app().getString(R.string.demand_null_tip)) != null);
    }

    @Test
    public void aBuyDemandShowsItsFieldsAndPictureAndConfirmingItReloadsTheList() throws Exception {
        HomeActivity home = goHome(server, "13800138000");
        postBuyForm(home);
        MyDemandActivity demands = myDemands(home);
        View list = demands.findViewById(R.id.demandRecyclerView);
        clickRow(list, AREA);
        DemandDetailsActivity details = follow(DemandDetailsActivity.class);
        TextView status = (TextView) details.findViewById(R.id.status);
        waitUntil("the demand", () -> status.getText().toString().startsWith("创建于 "));
        // The details show the posted choices: the budget with 元 appended, the area and the type.
        assertEquals("150-250万元", text(details, R.id.price));
        assertEquals(AREA, text(details, R.id.area));
        assertEquals("二手房", text(details, R.id.type));
        // Both tags appear: fillInBuy's 投资顾问 and the 豪宅专家 added by postBuyForm.
        assertNotNull(textView(details.findViewById(R.id.remark), "投资顾问"));
        assertNotNull(textView(details.findViewById(R.id.remark), "豪宅专家"));

        tap(details.findViewById(R.id.pic));
        Intent photo = nextScreen();
        assertEquals(BrowserBigPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The big photo viewer gets, as its first path, the picUrl posted with the form.
        assertEquals(server.last("/apikber/v1/preference/interestArea").json().get("picUrl").getAsString(),
                photo.getStringArrayListExtra("paths").get(0));

        tap(details.findViewById(R.id.confirm));
        waitUntil("the confirmed status", () -> status.getText().toString().startsWith("确认于 "));
        // The confirm request names the demand just posted.
        assertEquals(lastDemandId(), server.last("/apikber/v1/demand/confirmDemand").json().get("demandId").getAsInt());
        waitUntil("the list reloaded with the demand confirmed", () -> {
            // Confirming reloads the list, so the row's time text changes to 确认于.
            View row = (View) textView(list, AREA).getParent().getParent();
            return ((TextView) row.findViewById(R.id.tv_create_time)).getText().toString().startsWith("确认于 ");
        });
    }

    @Test
    public void aSellDemandShowsItsFieldsAndIsConfirmed() throws Exception {
        HomeActivity home = goHome(server, "13800138000");
        Map<String, Object> form = new HashMap<>();
        form.put("communityName", "翠苑三区");
        form.put("villagePrice", 1850000);
        form.put("villageArea", 66.5);
        form.put("type", 1);
        form.put("room", 2);
        // The sell demand is posted straight through the API with execute(), which runs the
        // request at once; villagePrice 1850000 appears as 185 in its row and as 185万元 in the
        // details.
        ApiClient.getInstance().getKberApi().sellHouse(form).execute();
        clickRow(myDemands(home).findViewById(R.id.demandRecyclerView), "185");
        DemandDetailsActivity details = follow(DemandDetailsActivity.class);
        waitUntil("the demand", () -> "翠苑三区".equals(text(details, R.id.tv_community_name)));
        assertEquals("185万元", text(details, R.id.tv_price));
        assertEquals("66.5㎡", text(details, R.id.tv_area_content));
        assertEquals("2室", text(details, R.id.tv_stw));

        tap(details.findViewById(R.id.bt_confirm));
        waitUntil("the confirmed status", () -> text(details, R.id.tv_status_time).startsWith("确认于 "));
        // A sell demand is confirmed with demandType 1, while the buy demand opened with
        // demand_type 2.
        assertEquals(1, server.last("/apikber/v1/demand/confirmDemand").json().get("demandType").getAsInt());
    }

    @Test
    public void anUnknownDemandShowsTheServersMessageAndNothingElse() throws Exception {
        goHome(server, "13800138000");
        Intent intent = new Intent(app(), DemandDetailsActivity.class);
        // An id the stub server holds no demand for.
        intent.putExtra("demand_ID", 99999);
        intent.putExtra("demand_type", 2);
        DemandDetailsActivity details = open(intent);
        waitUntil("the message", () -> "需求不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The status stays empty, since nothing from the failed load is shown.
        assertEquals("", text(details, R.id.status));
    }

    private MyDemandActivity myDemands(HomeActivity home) throws Exception {
        openMyEntry(home, R.string.my_entrance_demand);
        return follow(MyDemandActivity.class);
    }

    /** Posts a buy demand through the home's 找房子 form: 150-250万, 90-140㎡ (what its row shows), 二手房, 投资顾问 and 豪宅专家. */
    private static void postBuyForm(HomeActivity home) throws Exception {
        MapScreens.tapEntrance(home, R.string.find_house);
        FindBrokerSpecialBuyActivity buy = follow(FindBrokerSpecialBuyActivity.class);
        MapScreens.fillInBuy(buy);
        // A second tag is added after fillInBuy's, so the details show both.
        MapScreens.tapText(buy.findViewById(R.id.btv_add_broker_tag), "豪宅专家");
        tap(buy.findViewById(R.id.ib_broker_ajust));
        assertEquals(FindLoadingActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    private int lastDemandId() throws Exception {
        // execute() runs the request at once; max().getAsInt() throws when the user has no
        // demands, so at least one must exist.
        return ApiClient.getInstance().getKberApi().getMydemand().execute().body().getData().stream()
                .mapToInt(demand -> demand.getDemandId()).max().getAsInt();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
