/*
 * Base class for the find-broker tests, run by Robolectric. Before each test, freshApp installs
 * the app afresh and keeps its BackendServer in server. The helpers reach a form from home, lay
 * out lists until a row is bound, hand finished screens' results back by hand, read toasts, mark
 * the user as in service, and fill in sell or real-estate forms. Most of them block in waitUntil,
 * so they also wait for asynchronous answers. asksForEachFieldInTurn relies on press passing a
 * second before each tap.
 */
package com.kakao.topkber.findbroker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.kakao.common.widget.wheel.MultipleWheelLayout;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.SearchActivity;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.utils.UserManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find-broker form tests: each starts on a fresh install with the backend stand-in, and shares
 * these steps (the home screen, its entrances, lists, results and the chat).
 */
@RunWith(RobolectricTestRunner.class)
abstract class FormTest {
    /**
     * The seed user's phone number, which home() logs in with.
     */
    static final String PHONE = "13800138000";
    /**
     * A new server is set before every test, so the requests it records never span tests.
     */
    BackendServer server;

    @Before
    public void freshApp() throws Exception {
        server = freshInstall();
    }

    /** The seed user logs in and opens the app on the home screen. */
    HomeActivity home() throws Exception {
        // Each call logs in and opens home again.
        return goHome(server, PHONE);
    }

    /** Taps the home entrance with this label and opens the screen it starts. */
    static <T extends Activity> T entrance(HomeActivity home, int label, Class<T> screen) throws Exception {
        // The label is matched by its exact text, so the entrance must be in the current home
        // window.
        String text = app().getString(label);
        // A one-element array lets the lambda hand the found view out.
        View[] item = new View[1];
        waitUntil("the entrance " + text, () -> (item[0] = textView(home.getWindow().getDecorView(), text)) != null);
        ((View) item[0].getParent()).performClick();
        return follow(screen);
    }

    /** The row a list shows at this position, once it shows it. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        View[] row = new View[1];
        waitUntil("row " + position, () -> {
            // Each poll measures the list at 1080 wide and up to 1920 tall, then lays it out. A
            // position below that height is never bound, so waiting for it never succeeds.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            // The holder stays null until the adapter has data and has bound this position.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    /** The row at a position of a screen's list. */
    static View row(Activity screen, int list, int position) throws InterruptedException {
        return row((RecyclerView) screen.findViewById(list), position);
    }

    /** The app starts this screen next (it is not opened). */
    static void starts(Class<? extends Activity> screen) throws InterruptedException {
        // Only the class name of the next started intent is checked.
        assertEquals(screen.getName(), nextScreen().getComponent().getClassName());
    }

    /** Hands the result a finished screen set back to the form that started it. */
    static void returnTo(Activity form, Activity finished) {
        // receiveResult passes the finished screen's result code and intent to the form's result
        // handling, keyed by an intent for the finished screen's class.
        Intent request = new Intent(form, finished.getClass());
        shadowOf(form).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static String toast() {
        // The text of the latest toast, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(int message) throws InterruptedException {
        waitForToast(app().getString(message));
    }

    static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts, so a message already showing satisfies the wait at once
        // unless another toast came in between. The latest toast is included in the description
        // for the failure message.
        waitUntil("the message " + text + " (the last one: " + toast() + ")", () -> text.equals(toast()));
    }

    /** What a match leaves behind (the matched broker of the seed): the user is in service. */
    static void inService() {
        // These values match the seed's matched broker, and lastSent later reads the conversation
        // keyed by broker2001.
        BrokerDetails broker = new BrokerDetails();
        broker.setBrokerId(2001);
        broker.setBrokerName("李建国");
        broker.setBrokerEasemob("broker2001");
        UserManager.getInstance().setMatchedBroker(broker);
    }

    /** The text of the last message the user sent a chat partner. */
    static String lastSent(String to) {
        // The conversation must hold at least one message, and its last message must have a text
        // body.
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(to).getAllMessages();
        return ((TextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the community search from a form, types a keyword and picks the result at a position. */
    static SearchActivity pickCommunity(Activity form, int searchRow, String keyword, int position) throws Exception {
        form.findViewById(searchRow).performClick();
        SearchActivity search = follow(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        row(search, R.id.house_list_rv, position).performClick();
        returnTo(form, search);
        return search;
    }

    /** Picks an option of the room wheel of a sell or real-estate form and confirms it. */
    static void pickRoom(Activity form, int option) {
        form.findViewById(R.id.find_by_immovable_room_layout).performClick();
        // The room wheel lives in new_services_select_city, and only its first column is set.
        MultipleWheelLayout rooms = (MultipleWheelLayout) form.findViewById(R.id.new_services_select_city);
        // option is an index, so the real-estate form posts option 1 as room 2.
        rooms.getWheelView().get(0).setCurrentItem(option);
        rooms.findViewById(R.id.tv_confirm).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a button a second after the last tap (IntervalButton drops quicker ones). */
    static void press(Activity screen, int button) {
        // Each press advances the clock by one second before tapping.
        passTime(1000);
        screen.findViewById(button).performClick();
    }

    /**
     * A sell or real-estate form asks for its community, rooms, price and area in turn, and sends
     * nothing to its path.
     */
    void asksForEachFieldInTurn(Activity form, String path, String community, int priceMessage) throws Exception {
        // The latest request is taken before the walk; an unchanged result at the end means
        // nothing was posted.
        BackendServer.Request before = server.last(path);
        press(form, R.id.find_broker_submit_btn);
        waitForToast(R.string.find_broker_community_required);
        pickCommunity(form, R.id.search_rel, community, 0);
        press(form, R.id.find_broker_submit_btn);
        waitForToast(R.string.find_broker_housing_required);
        // The rooms come before price, so the price message appears only after a room is picked.
        pickRoom(form, 0);
        press(form, R.id.find_broker_submit_btn);
        // The price message differs by form, so the caller supplies it: ImmovableCaseTest passes
        // find_broker_price_required.
        waitForToast(priceMessage);
        // Area is left empty, so the walk ends on the area message.
        type(form, R.id.new_service_village_price, "300");
        press(form, R.id.find_broker_submit_btn);
        waitForToast(R.string.find_broker_area_required);
        assertSame(before, server.last(path));
    }
}
