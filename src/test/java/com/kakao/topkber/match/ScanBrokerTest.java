/*
 * Runs the scan-to-bind job end to end under Robolectric, with every test starting from a fresh
 * install and a stub backend. The scan helper renders a broker code into a PNG and points the
 * capture screen at it through a system property. It then hands the capture's result back to the
 * home screen by hand, which leads to the QR code screen. The first test walks an unbound user
 * through picking a service and checks the match request, the broker list, the service flag and
 * the first chat message. The second sends an already bound user straight to the chat, and the
 * third feeds the QR screen text of the wrong type or text that doesn't decode.
 */
package com.kakao.topkber.match;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.kakao.common.scan.CaptureActivity;
import com.kakao.common.scan.QRCodeEncoder;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.QRCodeActivity;
import com.kakao.topkber.model.bean.QRCodeInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.match.MatchFlow.click;
import static com.kakao.topkber.match.MatchFlow.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: bind a broker by scanning their QR code (the scan entries of the home screen and the 个人 tab). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanner reads the pixels of the picture
public class ScanBrokerTest {
    /**
     * Stub backend from freshInstall, replaced before every test, so recorded requests such as the
     * last scan/match call belong to the running test alone.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void scanningABrokersCodeOnHomeBindsMeForTheServiceIPickAndOpensTheChat() throws Exception {
        QRCodeActivity qr = scan("13700137001", code(1, 2001), false); // the one test binding this seeded user
        TextView name = (TextView) qr.findViewById(R.id.company);
        // The broker's name arrives asynchronously, so the label is polled before submitting;
        // submitting with no service picked only raises the toast and the screen stays open.
        waitUntil("the broker", () -> "李建国".equals(name.getText().toString()));
        qr.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择需求", ShadowToast.getTextOfLatestToast());

        RecyclerView types = (RecyclerView) qr.findViewById(R.id.type_list);
        assertEquals(2, types.getAdapter().getItemCount()); // the broker's services: 卖房, 买房
        // Picking 买房 is what makes the later scan/match request carry preferenceType 2.
        click(types, "买房");
        passTime(1000); // the button takes one click a second
        qr.findViewById(R.id.btn_submit).performClick();
        // Submitting now starts the chat screen with the broker's chat id, here broker2001 for
        // broker 2001.
        Intent chat = nextScreen();
        assertEquals(ChatFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker2001", chat.getStringExtra(ChatFragmentActivity.CHAT_TO_USER_ID));
        assertEquals(2, ((Number) server.last("/apikber/v1/scan/match").json().get("preferenceType").getAsInt()).intValue());
        // The broker list is read through the app's own API client, so this checks the binding the
        // backend recorded rather than anything on screen.
        assertEquals(2001, ApiClient.getInstance().getKberApi().getBrokerList().execute().body().getData().getList().get(0).getBrokerId());
        assertTrue(UserManager.getInstance().isInService());
        // The first message of the conversation with the broker is the notice that the broker has
        // been told to take the job.
        List<EMMessage> first = EMChatManager.getInstance().getConversation("broker2001").getAllMessages();
        assertTrue(((TextMessageBody) first.get(0).getBody()).getMessage().startsWith("系统已经通知管家接单"));
        // The screen is checked for finishing only after another second of simulated time has
        // passed.
        passTime(1000);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void theCodeOfTheBrokerAlreadyServingMeOpensOurChat() throws Exception {
        QRCodeActivity qr = scan("13700137000", code(1, 2001), true); // in service with broker 2001
        // No service picker is involved here: the chat opens at once and the QR screen finishes.
        Intent chat = nextScreen();
        assertEquals("broker2001", chat.getStringExtra(ChatFragmentActivity.CHAT_TO_USER_ID));
        assertTrue(qr.isFinishing());
    }

    @Test
    public void anotherTypeOrTextThatDoesNotDecodeGivesItsMessage() throws Exception {
        newUser(server);
        // Type 2 still decodes, but it is not the type this screen binds, so the raw text is
        // shown, the incomplete-data toast appears and the screen finishes.
        String other = code(2, 2001);
        QRCodeActivity qr = open(new Intent(app(), QRCodeActivity.class).putExtra(QRCodeActivity.QRCODESTR, other));
        assertEquals("数据不完整,请使用正确的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(other, ((TextView) qr.findViewById(R.id.qrcode_tv_result)).getText().toString());
        assertTrue(qr.isFinishing());

        // Text that isn't Base64 JSON fails to parse; the screen toasts, keeps the result panel
        // shown and stays open.
        qr = open(new Intent(app(), QRCodeActivity.class).putExtra(QRCodeActivity.QRCODESTR, "http://example.com/?x"));
        assertEquals("数据解析失败,请使用正确的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(qr.findViewById(R.id.ll_qrcode_result).isShown());
        assertTrue(!qr.isFinishing());
    }

    /** The text of a broker's QR code as the app makes it (BrokerOverviewFragment). */
    private static String code(int type, int brokerId) {
        // The info is serialised to JSON and then Base64 with NO_WRAP, so the code text is a
        // single line with no line breaks.
        QRCodeInfo info = new QRCodeInfo(brokerId, 1001, type);
        return Base64.encodeToString(JsonUtils.toJson(info).getBytes(), Base64.NO_WRAP);
    }

    /**
     * The camera sees the code: the scan entry of the home screen, or of its 个人 tab, opens the
     * scanner, whose result opens the QR code screen.
     */
    private QRCodeActivity scan(String phone, String code, boolean myTab) throws Exception {
        // The code becomes a 300 by 300 PNG in the app's files folder, and FRAME_PROPERTY points
        // the capture screen at that file in place of a camera frame.
        File picture = new File(app().getFilesDir(), "scan.png");
        QRCodeEncoder.createQRCode(code, 300, 300, null, picture.getPath());
        System.setProperty(CaptureActivity.FRAME_PROPERTY, picture.getPath());
        HomeActivity home = goHome(server, phone);
        // The 个人 tab's entry is found by its label string; the home entry pager fills in later, so
        // its 扫一扫 label is awaited before the click.
        if (myTab) {
            openMyEntry(home, R.string.title_activity_scan_code);
        } else {
            View entries = home.findViewById(R.id.id_home_entry_pager);
            waitUntil("the scan entry", () -> textView(entries, "扫一扫") != null);
            click(entries, "扫一扫");
        }
        // The capture screen decodes the picture and finishes with its result; Robolectric doesn't
        // deliver that result itself, so receiveResult passes it to home, which then opens the QR
        // code screen.
        Intent scanner = nextScreen();
        Activity capture = open(scanner);
        assertTrue(capture.isFinishing());
        shadowOf(home).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return follow(QRCodeActivity.class);
    }
}
