/*
 * Follows the decoration entrance to the package list. It checks that a package with an empty link
 * shows only a toast. It then checks that a package page posts a decorate preference while no
 * broker is matched, and that once inService sets a matched broker the same footer sends that
 * broker a chat message instead. An EventBus response with status 2 then closes the list. The
 * second test only checks that the decorate screen opens from an intent without finishing.
 */
package com.kakao.topkber.findbroker;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.google.gson.JsonObject;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.DecorationListActivity;
import com.kakao.topkber.activity.FindBrokerDecorateActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: decoration (home entrance 指定装修 of Hangzhou): a package's page finds a broker. */
public class DecorationTest extends FormTest {
    @Test
    public void aPackagePagePostsItsDecorationThenAdjustsItWithTheBroker() throws Exception {
        DecorationListActivity list = entrance(home(), R.string.title_home_entrance_decoration, DecorationListActivity.class);
        RecyclerView packages = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertNotNull(textView(row(packages, 2), "轻奢套餐"));
        row(packages, 2).performClick(); // its link is empty
        assertEquals(app().getString(R.string.decoration_empty_link_url), toast());
        // A null next started activity shows that the empty link opened no page.
        assertNull(shadowOf(app()).getNextStartedActivity());

        row(packages, 1).performClick();
        WebViewActivity page = follow(WebViewActivity.class);
        // The page loads the package's link, and the 51 in that link matches the decorateType
        // posted below.
        assertEquals("http://static.house.example/h5/decorate/51.html", shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl());
        // With no matched broker, the footer offers to find one.
        assertEquals(app().getString(R.string.webview_find_broker), text(page, R.id.btn_footer_action));
        press(page, R.id.btn_footer_action);
        starts(FindLoadingActivity.class);
        JsonObject posted = server.last("/apikber/v1/preference/decorate").json();
        assertEquals(5, posted.get("type").getAsInt());
        assertEquals(51, posted.get("decorateType").getAsInt());
        // No city was stored beforehand, so this is the city that home settled on.
        assertEquals(112, posted.get("cityId").getAsInt());
        // The version comes from the preference the post's answer left in
        // FindPreferenceStoreHelper.
        assertEquals(7, FindPreferenceStoreHelper.loadPreference().getVersion());

        // From here on, a matched broker exists, so the same package page changes its footer.
        inService();
        row(packages, 1).performClick();
        page = follow(WebViewActivity.class);
        assertEquals(app().getString(R.string.webview_reload), text(page, R.id.btn_footer_action));
        press(page, R.id.btn_footer_action);
        starts(ChatFragmentActivity.class);
        // The message goes to the broker's easemob id set by inService and names the package
        // tapped at row 1.
        assertEquals("修改装修需求：简约套餐", lastSent("broker2001"));

        BaseResponse matched = new BaseResponse();
        matched.setStatus(2); // a broker was bound by a scan
        EventBus.getDefault().post(matched);
        // The posted event closes the package list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void theEmptyDecorateScreenOpensByIntent() throws Exception {
        FindBrokerDecorateActivity screen = open(new Intent(app(), FindBrokerDecorateActivity.class));
        assertFalse(screen.isFinishing());
    }
}
