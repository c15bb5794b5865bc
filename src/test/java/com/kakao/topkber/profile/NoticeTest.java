/*
 * Tests the notice list opened from a push notification. MyReceiver gets JPush's
 * notification-opened broadcast and starts NoticeActivity, which requests the first page of
 * notices from the stubbed backend. Tapping an unread row sends a PUT marking it read and swaps
 * its badge drawable for the faded variant; an activity notice also opens its page in
 * WebViewActivity. reads counts those PUT requests, row finds a row by its title, and badge gives
 * the resource id the badge background was made from.
 */
package com.kakao.topkber.profile;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.NoticeActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.receiver.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: read my notifications, opened from a push notification. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * A request matches when its method and path, joined by one space, equal this string.
     */
    private static final String PUT_READ = "PUT /apikber/v1/notification";

    @Test
    public void tappingAnUnreadNoticeMarksItReadAndAnActivityNoticeOpensItsPage() throws Exception {
        BackendServer server = freshInstall();
        goHome(server, "13800138000");
        NoticeActivity notices = openFromPush();
        // The list asks for page 1 with 20 notices per page.
        assertEquals("1", server.last("/apikber/v1/notification/list").params.get("page"));
        assertEquals("20", server.last("/apikber/v1/notification/list").params.get("pageSize"));
        // The plain orange drawable marks an unread activity notice; after the tap it becomes the
        // other orange variant.
        assertEquals(R.drawable.bg_notice_orange, badge(row(notices, "新房优惠")));
        assertEquals(View.VISIBLE, row(notices, "新房优惠").findViewById(R.id.tv_detail).getVisibility());

        row(notices, "新房优惠").performClick();
        Intent page = nextScreen();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example.com/offer.html", page.getStringExtra("url"));
        // The PUT is made after the click, so the test waits for the count to reach 1 before
        // reading the request. Its JSON body carries the tapped notice's id, 2.
        waitUntil("the notice marked read", () -> reads(server) == 1);
        assertEquals(2, server.last("/apikber/v1/notification").json().get("userNoticeId").getAsInt());
        assertEquals(R.drawable.bg_notice_orange_88ff7933, badge(row(notices, "新房优惠")));

        assertEquals(View.VISIBLE, row(notices, "欢迎").getVisibility()); // the last row shows too
        row(notices, "欢迎").performClick(); // read already, no page
        row(notices, "管家提醒").performClick(); // a system notice: marked read only
        // The already read notice sends no PUT, so the count reaches 2 only through the system
        // notice. Neither tap starts a screen.
        waitUntil("the second notice marked read", () -> reads(server) == 2);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(R.drawable.bg_notice_green_88decda3, badge(row(notices, "管家提醒")));

        // A second opening loads the list again, so the faded badges show the read state came back
        // from the server and not from the old views.
        NoticeActivity again = openFromPush();
        assertEquals(R.drawable.bg_notice_orange_88ff7933, badge(row(again, "新房优惠")));
        assertEquals(R.drawable.bg_notice_green_88decda3, badge(row(again, "管家提醒")));
    }

    /** The user taps a push notification: JPush tells the app's receiver. */
    private static NoticeActivity openFromPush() throws Exception {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The extra carries a notification id, as a real opened notification does, before the
        // broadcast is handed straight to the receiver.
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        new MyReceiver().onReceive(app(), opened);
        NoticeActivity notices = follow(NoticeActivity.class);
        // The welcome notice is the last row, so once it appears the page has been bound.
        waitUntil("the notices", () -> row(notices, "欢迎") != null);
        return notices;
    }

    private static long reads(BackendServer server) {
        // Each recorded request is reduced to "method path" and compared with PUT_READ.
        return server.requests().stream().filter(r -> PUT_READ.equals(r.method + " " + r.path)).count();
    }

    /** The row of the notice with a title, or null. */
    private static View row(NoticeActivity notices, String title) {
        ViewGroup list = (ViewGroup) notices.findViewById(R.id.rv_notice);
        // Only attached children are searched, so a row not laid out returns null. Children
        // without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.tv_notice_title);
            if (shown != null && title.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int badge(View row) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so
        // tests compare resource ids instead of pixels.
        return shadowOf(row.findViewById(R.id.in_comment_times).getBackground()).getCreatedFromResId();
    }
}
