/*
 * Drives the loan screens in Robolectric against the stub backend: the list opened from the home
 * entrance, a product's web page, the apply form and the success screen. Every path to the list
 * goes through financeList. That method registers an EventBus counter before opening home, and it
 * waits for the home screen's two config responses before tapping the entrance, because those
 * events would otherwise close the list partway through a test. The apply request is read back as
 * the stub server's last request on the apply path. The refusal test compares that request object
 * before and after, to prove that no refused press sent anything.
 */
package com.kakao.topkber.findbroker;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FinanceApplyActivity;
import com.kakao.topkber.activity.FinanceApplySuccessActivity;
import com.kakao.topkber.activity.FinanceListActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: loans (home entrance 金融专属, and the chat's finance link). */
public class LoanTest extends FormTest {
    @Test
    public void aProductPageAppliesForALoanInYuanAndGoesHome() throws Exception {
        FinanceListActivity list = financeList();
        // The first row is fetched before any text is read. The rate and term ids are then looked
        // up on the whole list activity, so findViewById returns the first matching view in the
        // tree, which belongs to the first product.
        row(list, R.id.recycler_view, 0);
        assertEquals("日利率低至0.5%", text(list, R.id.intrest_rate));
        assertEquals("限期12-60月", text(list, R.id.limit_date));
        // product taps row 0 and returns the web page it opens, whose URL ends in that product's
        // id, 61.
        WebViewActivity page = product(list);
        assertEquals("http://static.house.example/h5/finance/61.html",
                shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl());
        assertEquals("立即申请", text(page, R.id.btn_footer_action));
        // Pressing the footer button finishes the product page at once, so the form replaces the
        // page rather than sitting above it.
        press(page, R.id.btn_footer_action);
        assertTrue(page.isFinishing());
        FinanceApplyActivity apply = follow(FinanceApplyActivity.class);
        assertEquals("装修贷", text(apply, R.id.tv_finance_name));
        // The phone field arrives prefilled, so this test never types a phone number.
        assertEquals("13800138000", text(apply, R.id.edit_phone));
        // The amount is typed in units of 万 and posted in yuan: 10.29 × 10000 = 102900, which is
        // the amount checked below.
        type(apply, R.id.edit_finance_amount, "10.29");
        type(apply, R.id.edit_name, "王小明");
        // The ID is typed with a lowercase x and is posted with an uppercase X.
        type(apply, R.id.edit_card, "33010619900101123x");
        press(apply, R.id.btn_submit);

        // The success screen is followed first, so the apply request has been recorded before the
        // server is read.
        FinanceApplySuccessActivity success = follow(FinanceApplySuccessActivity.class);
        JsonObject posted = server.last("/apikber/v1/consumer/finance/apply").json();
        assertEquals(61, posted.get("kid").getAsInt());
        assertEquals(102900, posted.get("amount").getAsLong());
        assertEquals("33010619900101123X", posted.get("idCard").getAsString());
        assertEquals(112, posted.get("cityId").getAsInt());
        assertTrue(apply.isFinishing());
        assertTrue(list.isFinishing()); // closed by the success event
        // Leaving the success screen goes home, because the list behind it has already finished.
        success.findViewById(R.id.btn_to_home).performClick();
        follow(HomeActivity.class);
    }

    @Test
    public void eachCheckRefusesWithItsMessageInTurn() throws Exception {
        FinanceListActivity list = financeList();
        press(product(list), R.id.btn_footer_action);
        FinanceApplyActivity apply = follow(FinanceApplyActivity.class);
        // This is the last apply request before any press, which may be null. assertSame at the
        // end holds only if no press added a request, and that is true of null as well.
        BackendServer.Request before = server.last("/apikber/v1/consumer/finance/apply");
        refused(apply, "请输入贷款金额");
        // The checks run in a fixed order: the amount must be present, then above 0, then at most
        // 30 (30.5 fails and 30 passes). The name comes next, then the ID, then the phone. Each
        // fix exposes only the next refusal.
        type(apply, R.id.edit_finance_amount, "0");
        refused(apply, "贷款金额必须大于0");
        type(apply, R.id.edit_finance_amount, "30.5");
        refused(apply, "装修贷不能超过30万");
        type(apply, R.id.edit_finance_amount, "30");
        refused(apply, "请输入姓名");
        type(apply, R.id.edit_name, "王");
        refused(apply, "姓名为2到16为字符，且只能是英文和汉字");
        type(apply, R.id.edit_name, "王小明");
        refused(apply, "请输入身份证号码");
        // A 16-digit ID is refused as invalid, and the 18-digit one typed next passes.
        type(apply, R.id.edit_card, "3301061990010112");
        refused(apply, "不是有效的身份证号码");
        type(apply, R.id.edit_card, "330106199001011234");
        // The prefilled phone is overwritten with 10 digits, so only the phone check is left to
        // refuse.
        type(apply, R.id.edit_phone, "1380013800");
        refused(apply, "手机号码必须是11位数字");
        assertSame(before, server.last("/apikber/v1/consumer/finance/apply")); // nothing was sent
    }

    @Test
    public void fromTheChatsFinanceLinkAProductPageHasNoApplyButton() throws Exception {
        logIn(server, PHONE);
        // The list is opened directly with isFindingBroker set, as the chat's link does, which
        // skips home and its config wait.
        FinanceListActivity list = open(new Intent(app(), FinanceListActivity.class).putExtra("isFindingBroker", true));
        assertEquals(View.GONE, product(list).findViewById(R.id.btn_footer_action).getVisibility());
    }

    /**
     * Opens the list from home once the home screen's two interval-config requests (on open, and
     * for the located city) are answered: their event, status 17 like a loan's success, closes it.
     */
    private FinanceListActivity financeList() throws Exception {
        Events events = new Events();
        // The subscriber is registered before home() opens, so both config events are counted even
        // if they arrive during opening.
        EventBus.getDefault().register(events);
        HomeActivity home = home();
        // Home sends two config requests, one on opening and one for the located city, so the
        // counter must reach exactly 2.
        waitUntil("the home screen's interval configs", () -> events.configs == 2);
        return entrance(home, R.string.find_finance, FinanceListActivity.class);
    }

    /**
     * Counts status-17 BaseResponse events that carry data. The handler runs on the main thread,
     * and the counter is read from there by waitUntil's condition.
     */
    public static class Events {
        int configs;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceive(BaseResponse event) {
            // Events without data, and events with any other status, are ignored.
            if (event.getStatus() == 17 && event.getData() != null) {
                configs++;
            }
        }
    }

    /** Taps the first product of the list and opens its page. */
    private static WebViewActivity product(FinanceListActivity list) throws Exception {
        row(list, R.id.recycler_view, 0).performClick();
        return follow(WebViewActivity.class);
    }

    private static void refused(FinanceApplyActivity apply, String message) throws InterruptedException {
        // A refusal is a submit press followed by a toast with exactly the given message.
        press(apply, R.id.btn_submit);
        waitForToast(message);
    }
}
