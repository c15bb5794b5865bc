/*
 * Tests WebViewActivity on Robolectric's ShadowWebView, which records loaded URLs and back calls
 * but never loads a page. loaded() stands in for the engine: it pushes a history entry and calls
 * the activity's own WebViewClient.onPageFinished, after which the title bar is compared through
 * title(). The first test opens the intro page from the home screen's entry, follows a link and
 * steps back. The second opens a page of type 1 after a login and checks the footer button's call
 * offer. The third checks that a finance page opened while finding a broker hides the footer.
 */
package com.kakao.topkber.profile;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.view.HeadTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.AppFlow.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: H5 pages: the page with its title, back through the pages, the footer button by type. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The page the home screen's introduce entry is expected to load; TEAM is a link followed from
     * it.
     */
    private static final String INTRODUCE = "http://static.house.example/h5/introduce/introduce.html";
    private static final String TEAM = "http://static.house.example/h5/introduce/team.html";

    @Test
    public void thePageLoadsWithItsTitleAndBackStepsThroughThePagesThenCloses() throws Exception {
        HomeActivity home = goHome(freshInstall(), "13800138000");
        openMyEntry(home, R.string.my_entrance_introduce);
        WebViewActivity page = follow(WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webview_content);
        ShadowWebView engine = shadowOf(web);
        assertEquals(INTRODUCE, engine.getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.btn_footer_action).getVisibility()); // no type, no button
        loaded(web, INTRODUCE);
        // Once onPageFinished has run, the title bar shows the WebView's title.
        assertEquals(web.getTitle(), title(page));

        // True means the client handled the link itself by loading it into the same WebView, which
        // the next line checks through the last loaded URL.
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, TEAM)); // a link on the page
        assertEquals(TEAM, engine.getLastLoadedUrl());
        loaded(web, TEAM);
        String teamTitle = title(page);

        // With two history entries, the back key steps the WebView back instead of finishing;
        // exactly one goBack call is recorded.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(1, engine.getGoBackInvocations());
        // Only a change of title is checked, since the shadow does not restore the earlier page's
        // title by itself.
        assertFalse(teamTitle.equals(title(page)));
        ((HeadTitle) page.findViewById(R.id.headtitle)).getChildAt(0).performClick(); // the title bar's back
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBrokerButtonOffersToCallTheMatchedBroker() throws Exception {
        BackendServer server = freshInstall();
        logIn(server, "13700137000"); // served by 李建国
        // The page is opened directly by intent, skipping the home screen, with type 1 selecting
        // the broker footer.
        WebViewActivity page = open(new Intent(app(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL_KEY, WebViewActivity.H5_URL + "xgd/index.html").putExtra(WebViewActivity.TYPE_KEY, 1));
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl();
        // The activity appends query parameters to the given URL; the value after ak= is not fixed
        // here, so only the text before and after it is checked.
        assertTrue(loaded, loaded.contains("?source=app_kber&appVersion=1.4.8&ak=") && loaded.endsWith("&ModuleCode=1001&Isshare=1&cityID=112"));
        TextView button = (TextView) page.findViewById(R.id.btn_footer_action);
        assertEquals("联系经纪人", button.getText().toString());
        button.performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // The number in the confirm text comes from the broker the stub server matched at login,
        // not from the page.
        assertNotNull(textView(call.getWindow().getDecorView(), "确认拨打13900139000联系经纪人？"));
    }

    @Test
    public void aLoanPageOpenedWhileFindingABrokerHasNoApplyButton() throws Exception {
        freshInstall();
        WebViewActivity page = open(new Intent(app(), WebViewActivity.class).putExtra(WebViewActivity.URL_KEY, "http://static.house.example/h5/finance/62.html")
                .putExtra(WebViewActivity.TYPE_KEY, WebViewActivity.FINANCE_VALUE).putExtra("isFindingBroker", true));
        // isFindingBroker set hides the footer even though the finance type is given.
        assertEquals(View.GONE, page.findViewById(R.id.btn_footer_action).getVisibility());
    }

    /** What the browser engine does when a page has loaded (Robolectric's WebView loads nothing). */
    private static void loaded(WebView web, String url) {
        // The history entry gives the shadow something to step back through, which the back-key
        // test depends on.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static String title(WebViewActivity page) {
        return ((HeadTitle) page.findViewById(R.id.headtitle)).getTvTitle().getText().toString();
    }
}
