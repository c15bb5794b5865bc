/*
 * Drives a broker's profile, NewBrokerDetailsActivity, opened from a brokers-tab row or directly
 * by broker id, against the stub server. The first test walks the header and the three pager tabs,
 * reads back the QR code the overview tab writes to a file, follows the avatar to the card and the
 * comment button to the rating, then reopens the profile to see what comes from the cache. The
 * others cover chat with and without a chat id, and a broker id the server does not know. Native
 * graphics mode makes the drawn QR picture hold real pixels for ZXing to read; count and chat are
 * small helpers over the request log and the action bar.
 */
package com.kakao.topkber.broker;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BrokerCardActivity;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;
import com.kakao.topkber.fragment.BrokerOverviewFragment;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.BackendServer;
import stubs.server.BrokerState;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.broker.BrokerScreens.PHONE;
import static com.kakao.topkber.broker.BrokerScreens.next;
import static com.kakao.topkber.broker.BrokerScreens.openHome;
import static com.kakao.topkber.broker.BrokerScreens.openProfile;
import static com.kakao.topkber.broker.BrokerScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: a broker's profile (NewBrokerDetailsActivity), from a row of the 我的管家 tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, PHONE);
    }

    @Test
    public void theProfileShowsItsThreeTabsAndLeadsToTheCardAndTheRating() throws Exception {
        BrokerState.serve(server, PHONE, 2001);
        // A pending deal rating for broker 2001; its id must come back as the rating intent's
        // relate_id.
        int toRate = BrokerState.toRate(server, PHONE, 2001, 2);
        HomeActivity home = openHome().get();
        NewBrokerDetailsActivity profile = openProfile(home, "李建国");
        TextView comment = (TextView) profile.findViewById(R.id.tv_comment);
        waitUntil("the comment status", () -> comment.getVisibility() == View.VISIBLE);
        assertEquals("评价", comment.getText().toString());
        // The status request carries brokerId as a query parameter, read back as a string.
        assertEquals("2001", server.last("/apikber/v1/comment/serviceCommentStatus").params.get("brokerId"));
        assertEquals("32岁 | 入行6年 | 近1年成交37组", text(profile, R.id.tv_broker_tag));

        ViewPager pager = (ViewPager) profile.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        passTime(1500); // the deal counts count up
        assertEquals("37", text(profile, R.id.contract_all_count));
        assertEquals("120", text(profile, R.id.ability_serve_count));
        assertEquals("100%", text(profile, R.id.ability_satisfyrate)); // the seed's comments: 5 and 4 stars
        // Name and count of the second plate are joined with a space so that one assert checks
        // both.
        assertEquals("古荡 5单", text(profile, R.id.deal_plate_name_2) + " " + text(profile, R.id.deal_plate_count_2));
        // The first tab's latest-deals section arrives after the counts, so it is waited for.
        waitUntil("the latest services", () -> textView(pager, "【最新成交】") != null);

        pager.setCurrentItem(2);
        // ViewPager builds pages next to the current one on demand, so the comments view stays
        // null until page 2 exists.
        waitUntil("the comments tab", () -> profile.findViewById(R.id.comment_title_label) != null);
        assertEquals("服务评价 （2条评论）", text(profile, R.id.comment_title_label));
        waitUntil("the tag summary and the comments", () -> textView(pager, "带看准时 1") != null
                && textView(pager, "带看很准时") != null);

        pager.setCurrentItem(1);
        // getQrCodePath gives where the app writes broker 2001's QR picture; the file appears once
        // the overview tab has made it.
        File qr = new File(BrokerOverviewFragment.getQrCodePath(profile, 2001));
        waitUntil("the QR code made on the phone", qr::exists);
        // The QR text is Base64 of a JSON object holding brokerId 2001, customerId 1910 and type
        // 1.
        assertEquals("{\"brokerId\":2001,\"customerId\":1910,\"type\":1}", new String(Base64.decode(decode(qr), Base64.NO_WRAP)));

        profile.findViewById(R.id.iv_broker_avatar).performClick();
        Intent card = next(BrokerCardActivity.class);
        assertEquals("李建国", ((NewBrokerDetails) card.getSerializableExtra("brokerDetail")).getBrokerName());

        // The comment button, which read 评价, opens the rating for the pending item.
        comment.performClick();
        Intent rating = next(EvaluateActivity.class);
        assertEquals(toRate, rating.getIntExtra("relate_id", 0));

        // opened again within the hour: the details come from the cache, the status from the server
        int detailsAsked = count("/apikber/v1/broker/2001");
        int statusAsked = count("/apikber/v1/comment/serviceCommentStatus");
        openProfile(home, "李建国");
        // Exactly one more status request while the details count stays the same.
        waitUntil("the status asked again", () -> count("/apikber/v1/comment/serviceCommentStatus") == statusAsked + 1);
        assertEquals(detailsAsked, count("/apikber/v1/broker/2001"));
    }

    @Test
    public void chatOpensTheChatWithTheBrokerOrWithoutAChatIdSaysSo() throws Exception {
        BrokerState.serve(server, PHONE, 2001, 2003);
        HomeActivity home = openHome().get();
        NewBrokerDetailsActivity profile = openProfile(home, "李建国");
        // Waiting for the name makes sure the details, and with them the chat id, have loaded
        // before the tap.
        waitUntil("the profile", () -> "李建国".equals(text(profile, R.id.tv_broker_name)));
        chat(profile).performClick();
        Intent chat = next(ChatFragmentActivity.class);
        assertEquals("broker2001", chat.getStringExtra(ChatFragmentActivity.CHAT_TO_USER_ID));
        // Opening the chat also finishes the profile.
        assertTrue(profile.isFinishing());

        // Broker 2003 is seeded without a chat id, so the tap shows a toast and opens nothing.
        NewBrokerDetailsActivity noChatId = openProfile(home, "陈东");
        waitUntil("the profile", () -> "陈东".equals(text(noChatId, R.id.tv_broker_name)));
        chat(noChatId).performClick();
        assertEquals("经纪人信息错误，无法聊天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrokerTheServerDoesNotKnowLeavesNoLoadingDialog() throws Exception {
        open(new Intent(app(), NewBrokerDetailsActivity.class).putExtra(NewBrokerDetailsActivity.BROKER_ID, 2004)); // not in the seed
        // The loading dialog is showing right after open, and the answer for an unknown id must
        // still dismiss it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitUntil("the answer to close the loading dialog", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Counts logged requests whose path equals the given one exactly.
     */
    private int count(String path) {
        int n = 0;
        for (BackendServer.Request r : server.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    private static View chat(NewBrokerDetailsActivity profile) {
        // The chat button is taken as the second child of the action bar, so reordering that
        // layout moves it.
        return ((ViewGroup) profile.findViewById(R.id.action_layout)).getChildAt(1);
    }


    /** The text of the QR code in a picture file. */
    static String decode(File picture) throws Exception {
        // Reads the file with ImageIO, copies its ARGB pixels into a luminance source, binarises
        // it and lets QRCodeReader find one code; decode throws when none is found.
        BufferedImage image = ImageIO.read(picture);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
