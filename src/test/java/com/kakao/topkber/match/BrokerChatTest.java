/*
 * Drives the chat with the matched broker through the chat activity and the Easemob chat manager.
 * setUp signs up a new user served by broker 2001 and keeps that user's chat account; each test
 * then sends messages from, or delivers them into, the conversation keyed by the broker's account.
 * Helpers open the chat as a live chat or a read-only log, type and send, build received text
 * messages, write the card messages, and find the laid-out list row for a message. Tests check
 * status, read and ack flags on the conversation, and rows, popups, toasts and next screens on the
 * UI. Row lookups advance the clock so the list is laid out before it is read.
 */
package com.kakao.topkber.match;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.easemob.chatuidemo.activity.ShowBigImage;
import com.easemob.chatuidemo.activity.ShowVideoActivity;
import com.easemob.chatuidemo.utils.MessageGen;
import com.kakao.topkber.AppFlow;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FinanceListActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.model.easemobmodel.EDemandInfo;
import com.kakao.topkber.model.easemobmodel.ESeeHouseInfo;
import com.kakao.topkber.model.easemobmodel.EngageInfo;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.match.MatchFlow.newUserServedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: chat with my broker (ChatFragmentActivity, as the broker tab, a profile or a match opens it). */
@RunWith(RobolectricTestRunner.class)
public class BrokerChatTest {
    /**
     * Chat account of broker 2001; every conversation lookup and every delivered message uses it,
     * so it must match the broker bound in setUp.
     */
    private static final String BROKER = "broker2001";
    private String me;

    @Before
    public void setUp() throws Exception {
        BackendServer server = freshInstall();
        newUserServedBy(server, 2001);
        // Read only after newUserServedBy has logged the user in; deliver uses it as the
        // recipient.
        me = com.kakao.topkber.utils.UserManager.getInstance().getUserInfo().getUserEMAccount();
    }

    @Test
    public void textAndAPictureGoToTheBrokerAndAFailedSendIsResent() throws Exception {
        // Index 0 below is this text, 1 the picture and 2 the failed and then resent text, because
        // sent() reads the whole conversation in order and it starts empty.
        ChatFragmentActivity chat = chat(false);
        send(chat, "您好，想看看滨江的房子");
        EMMessage text = sent().get(0);
        assertEquals(EMMessage.Status.SUCCESS, text.status);
        assertEquals(BROKER, text.getTo());
        assertStatus(row(chat, 0), false, false);

        chat.findViewById(R.id.btn_chat_picture).performClick();
        Intent picker = nextScreen();
        assertEquals(PhotoSingleSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Feeds the picker's result straight back to the chat, as if a photo were chosen, with the
        // path of a freshly written PNG.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photoPath", picture("room.png")));
        passTime(100);
        EMMessage picture = sent().get(1);
        assertEquals(EMMessage.Status.SUCCESS, picture.status);
        assertNotNull(((ImageMessageBody) picture.getBody()).getRemoteUrl()); // the chat server keeps it
        View pictureRow = row(chat, 1);
        assertStatus(pictureRow, false, false);
        // The upload percentage is hidden once the picture has been sent.
        assertEquals(View.GONE, pictureRow.findViewById(R.id.percentage).getVisibility());

        // With the server unreachable the send fails, a toast joins the send-failed and
        // connection-failed strings, and the row shows its failure icon.
        EMChatManager.getInstance().setServerReachable(false);
        send(chat, "在吗？");
        assertEquals(EMMessage.Status.FAIL, sent().get(2).status);
        assertEquals(app().getString(R.string.send_fail) + app().getString(R.string.connect_failuer_toast), ShadowToast.getTextOfLatestToast());
        View failed = row(chat, 2);
        assertStatus(failed, false, true);

        EMChatManager.getInstance().setServerReachable(true);
        // Resending reuses the failed message, so it stays at index 2 and its status turns to
        // SUCCESS; no fourth message is added.
        failed.findViewById(R.id.msg_status).performClick();
        View menu = popup();
        assertTrue(menu.findViewById(R.id.resend_menu_text).isShown());
        menu.findViewById(R.id.resend_menu_text).performClick();
        passTime(100);
        assertEquals(EMMessage.Status.SUCCESS, sent().get(2).status);
        assertStatus(row(chat, 2), false, false);
    }

    @Test
    public void aMessageFromTheBrokerArrivesReadAndItsLinksOpenTheirScreens() throws Exception {
        // Delivered before the chat opens, so it counts as one unread message until the screen
        // shows it.
        deliver(text("您好，我是您的管家。点击查看管家详情；也可以看看金融产品和管家服务介绍，有问题请联系客服。"));
        assertEquals(1, EMChatManager.getInstance().getUnreadMsgsCount());
        ChatFragmentActivity chat = chat(false);
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
        EMMessage received = conversation().get(0);
        assertFalse(received.isUnread());
        TextView words = (TextView) row(chat, 0).findViewById(R.id.tv_chatcontent);
        assertTrue(received.isAcked); // the read ack went to the broker

        Spanned linked = (Spanned) words.getText();
        ClickableSpan[] links = linked.getSpans(0, linked.length(), ClickableSpan.class);
        // The four links follow the text's order: broker profile, finance products, service
        // introduction page, and customer service, the last asking for confirmation in a dialog
        // instead of dialling.
        assertEquals(4, links.length);
        links[0].onClick(words);
        Intent profile = nextScreen();
        assertEquals(NewBrokerDetailsActivity.class.getName(), profile.getComponent().getClassName());
        links[1].onClick(words);
        assertEquals(FinanceListActivity.class.getName(), nextScreen().getComponent().getClassName());
        links[2].onClick(words);
        assertEquals(WebViewActivity.class.getName(), nextScreen().getComponent().getClassName());
        links[3].onClick(words);
        assertNotNull(AppFlow.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认拨打4000000000联系客服？"));

        // A message that arrives while the chat is open joins the list and is read at once, so the
        // unread count stays zero.
        deliver(text("方便的话明天看房？"));
        passTime(100);
        assertEquals(2, ((ListView) chat.findViewById(R.id.lv_chat)).getCount());
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
    }

    @Test
    public void picturesOpenFullSizeVideosPlayAndCardsShowAsTheirRows() throws Exception {
        // Both media messages and the cards go into the conversation before the chat opens, so
        // rows 0 to 5 are image, video, house, viewing reminder, demand and appointment, in that
        // order.
        EMMessage image = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        image.addBody(new ImageMessageBody(new File(picture("plan.png"))));
        deliver(image);
        EMMessage video = EMMessage.createReceiveMessage(EMMessage.Type.VIDEO);
        video.addBody(new VideoMessageBody(new File(picture("walk.mp4")), picture("walk.png")));
        deliver(video);
        cards();
        ChatFragmentActivity chat = chat(false);

        row(chat, 0).findViewById(R.id.iv_sendPicture).performClick();
        Intent big = nextScreen();
        assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
        // The full-size viewer is given the file URI of the received image's local file.
        assertEquals(Uri.fromFile(new File(picture("plan.png"))), big.getParcelableExtra("uri"));
        open(big);
        row(chat, 1).findViewById(R.id.iv_sendPicture).performClick();
        Intent play = nextScreen();
        assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(picture("walk.mp4"), play.getStringExtra("localpath"));
        open(play);
        // Opening the player is what acks the video to the broker.
        assertTrue(video.isAcked);

        assertEquals("湖滨壹号", text(row(chat, 2), R.id.tv_house_name));
        assertEquals("看房提醒", text(row(chat, 3), R.id.tv_card_title));
        // The reminder card joins house name, address and viewing time with single spaces.
        assertEquals("湖滨壹号 湖滨路66号 12-16 10:00", text(row(chat, 3), R.id.tv_card_content));
        assertEquals("需求确认", text(row(chat, 4), R.id.tv_card_title));
        assertEquals("买房 滨江 300万以内", text(row(chat, 4), R.id.tv_card_content));
        assertEquals("预约看房", text(row(chat, 5), R.id.tv_card_title));
    }

    @Test
    public void aLongPressCopiesOrDeletesAMessage() throws Exception {
        deliver(text("小区门牌号是12幢"));
        deliver(text("到了给我电话"));
        ChatFragmentActivity chat = chat(false);
        row(chat, 0).findViewById(R.id.tv_chatcontent).performLongClick();
        View menu = popup();
        // A received message has nothing to resend, so that menu item is hidden.
        assertFalse(menu.findViewById(R.id.resend_menu_text).isShown());
        menu.findViewById(R.id.copy_menu_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("小区门牌号是12幢", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(chat, 0).findViewById(R.id.tv_chatcontent).performLongClick();
        popup().findViewById(R.id.delete_menu_text).performClick();
        // Deleting removes the message from the stored conversation and from the list.
        assertEquals(1, conversation().size());
        assertEquals("到了给我电话", ((TextMessageBody) conversation().get(0).getBody()).getMessage());
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_chat)).getCount());
    }

    @Test
    public void aPreviousBrokersChatLogIsReadOnly() throws Exception {
        deliver(text("合作愉快"));
        // With log true the chat opens as a read-only log: no input bar, no read ack, and back
        // only finishes the screen instead of going home.
        ChatFragmentActivity chat = chat(true);
        passTime(100);
        assertFalse(chat.findViewById(R.id.ll_chat_input).isShown());
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_chat)).getCount());
        assertFalse(conversation().get(0).isAcked); // only looked at
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity()); // not back to home
    }

    @Test
    public void backFromAChatGoesHome() throws Exception {
        ChatFragmentActivity chat = chat(false);
        chat.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /**
     * Opens the chat with the broker; log chooses the CHAT_JUST_CHAT_LOG mode.
     */
    private static ChatFragmentActivity chat(boolean log) throws Exception {
        return open(new Intent(app(), ChatFragmentActivity.class)
                .putExtra(ChatFragmentActivity.CHAT_TO_USER_ID, BROKER).putExtra(ChatFragmentActivity.CHAT_JUST_CHAT_LOG, log));
    }

    /** Types and sends; the list shows the message (its row sends it). */
    private static void send(ChatFragmentActivity chat, String words) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(words);
        chat.findViewById(R.id.btn_chat_send).performClick();
        // Gives the send time to finish before the caller reads its status.
        passTime(100);
    }

    private static List<EMMessage> conversation() {
        return EMChatManager.getInstance().getConversation(BROKER).getAllMessages();
    }

    /**
     * Returns the same list as conversation(); the test that uses it starts from an empty
     * conversation, so the sent messages are its items in order.
     */
    private static List<EMMessage> sent() {
        return conversation();
    }

    /** The broker's message reaches me through the chat server. */
    private void deliver(EMMessage message) {
        // Sender and recipient make the message belong to the conversation keyed by BROKER, which
        // the chat screen shows.
        message.setFrom(BROKER);
        message.setTo(me);
        EMChatManager.getInstance().receiveMessage(message);
    }

    private static EMMessage text(String words) {
        // A received text message without sender or recipient; deliver sets both.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(words));
        return message;
    }

    /** The cards MessageGen writes into the chat with the broker. */
    private void cards() {
        HouseInfo house = new HouseInfo();
        house.setHouseId("3001");
        house.setHouseName("湖滨壹号");
        house.setHouseClass(1);
        // Each MessageGen call adds one received card to the broker's conversation, so the four
        // calls give four rows in this order.
        MessageGen.genReceivedHouseMessage(me, BROKER, house);
        ESeeHouseInfo seeHouse = new ESeeHouseInfo();
        seeHouse.setHouseName("湖滨壹号");
        seeHouse.setAddress("湖滨路66号");
        seeHouse.setSeeTime("12-16 10:00");
        MessageGen.genReceivedSeeHouseMessage(me, BROKER, seeHouse);
        EDemandInfo demand = new EDemandInfo();
        demand.setSimpleDescribe("买房 滨江 300万以内");
        MessageGen.genReceivedDemandMessage(me, BROKER, demand);
        // An empty EngageInfo is enough, since only the card's title is checked.
        MessageGen.genReceivedEngageMessage(me, BROKER, new EngageInfo());
    }

    /** A picture file on the phone. */
    private static String picture(String name) throws Exception {
        // Rewrites the file on every call; the name only chooses the path, so the same 40x30 PNG
        // serves as picture, video file or thumbnail.
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The row the list shows for a message, laid out. */
    private static View row(ChatFragmentActivity chat, int position) {
        // Lets pending updates reach the list before it is scrolled.
        passTime(100);
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        list.setSelection(position);
        passTime(100);
        // A ListView has children only for its visible rows, so the child index is the position
        // minus the first visible one: position 5 with row 3 first visible gives child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Compares the row's sending spinner and failure icon with the expected visibility.
     */
    private static void assertStatus(View row, boolean sending, boolean failed) {
        assertEquals(sending, row.findViewById(R.id.pb_sending).getVisibility() == View.VISIBLE);
        assertEquals(failed, row.findViewById(R.id.msg_status).getVisibility() == View.VISIBLE);
    }

    private static View popup() {
        // The latest popup must still be showing; the menu items are read from its content view.
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /**
     * Reads the text of a view inside a row; it casts to TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
