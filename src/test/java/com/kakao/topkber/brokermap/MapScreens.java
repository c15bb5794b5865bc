package com.kakao.topkber.brokermap;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.google.gson.JsonObject;
import com.kakao.common.widget.wheel.WheelView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerSpecialBuyActivity;
import com.kakao.topkber.activity.FindBrokerSpecialRentingActivity;
import com.kakao.topkber.activity.HomeActivity;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;

/** What a user does on the map screens of this area: tap a home entrance or a tag, draw with a finger, turn a wheel. */
public final class MapScreens {

    private MapScreens() {
    }

    /** A city the user picked earlier for which the server has no intervals configured. */
    static final String NINGBO = "{\"cityId\":113,\"cityName\":\"宁波\",\"cityLatitude\":29.868,\"cityLongitude\":121.544}";

    /** Taps a submit button (a second after the last tap: the button ignores quicker ones) and reads the refusal. */
    static void submitRefused(Activity screen, int button, int message) {
        passTime(1000);
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        assertEquals(app().getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** The chat with the serving broker opens, after the text and the map picture were sent to him. */
    static void assertSentToBroker(String text) throws InterruptedException {
        Intent chat = nextScreen();
        assertEquals(ChatFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker2001", chat.getStringExtra(ChatFragmentActivity.CHAT_TO_USER_ID));
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("broker2001").getAllMessages();
        assertEquals(text, ((TextMessageBody) sent.get(sent.size() - 2).getBody()).getMessage());
        assertEquals(EMMessage.Type.IMAGE, sent.get(sent.size() - 1).getType());
    }

    /** Taps the home screen's entrance whose label is the given string. */
    public static void tapEntrance(HomeActivity home, int label) throws InterruptedException {
        String text = app().getString(label);
        View pager = home.findViewById(R.id.id_home_entry_pager);
        waitUntil("the entrance " + text, () -> tapText(pager, text));
    }

    /** Taps the clickable view that shows the text; false when none is shown. */
    public static boolean tapText(View root, String text) {
        View view = textView(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    /**
     * Draws an area on a find-broker screen's map: the info window's button starts drawing, a
     * finger draws a loop, the panel's submit button takes it (the snapshot follows 1.5 s later).
     */
    static void drawArea(Activity screen, int mapContainer) {
        passTime(1000);
        screen.findViewById(R.id.potential_button1).performClick();
        drawAgain(screen, mapContainer);
    }

    /** Draws a loop on the map's drawing layer and takes it with the panel's submit button. */
    static void drawAgain(Activity screen, int mapContainer) {
        ViewGroup map = (ViewGroup) screen.findViewById(mapContainer);
        drawLoop(map.getChildAt(map.getChildCount() - 1));
        screen.findViewById(R.id.btn_submit).performClick();
    }

    /** A finger drawing a closed loop in the upper left part of a view, then lifted. */
    static void drawLoop(View view) {
        long down = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 3f;
        float cy = view.getHeight() / 3f;
        float r = Math.min(cx, cy) / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx + r, cy, 0));
        for (int i = 1; i <= 12; i++) {
            double a = 2 * Math.PI * i / 12;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, cx + r, cy, 0));
    }

    /** Turns the (first) wheel of an open wheel popup to an item and confirms it. */
    static void pick(View wheelLayout, int item) {
        firstWheel(wheelLayout).setCurrentItem(item);
        wheelLayout.findViewById(R.id.tv_confirm).performClick();
    }

    private static WheelView firstWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView wheel = firstWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    /** Draws the area, picks 150-250万, 90-140㎡, 二手房 and the first tag. */
    public static void fillInBuy(FindBrokerSpecialBuyActivity buy) {
        MapScreens.drawArea(buy, R.id.fl_map_container);
        passTime(1600);
        buy.findViewById(R.id.rl_special_buy_budget).performClick();
        MapScreens.pick(buy.findViewById(R.id.swl_special_buy), 1);
        buy.findViewById(R.id.rl_special_buy_area).performClick();
        MapScreens.pick(buy.findViewById(R.id.swl_special_buy), 2);
        buy.findViewById(R.id.rb_second).performClick();
        MapScreens.tapText(buy.findViewById(R.id.btv_add_broker_tag), "投资顾问");
    }

    /** Draws the area, picks 2500-5000元, 3室, 合租 and the tag 有车带看. */
    static void fillInRenting(FindBrokerSpecialRentingActivity rent) {
        MapScreens.drawArea(rent, R.id.fl_mapview_container);
        passTime(1600);
        rent.findViewById(R.id.rl_price_select).performClick();
        MapScreens.pick(rent.findViewById(R.id.wheel_price), 1);
        rent.findViewById(R.id.rl_room_select).performClick();
        MapScreens.pick(rent.findViewById(R.id.wheel_room), 2);
        rent.findViewById(R.id.rb_house_type_joint).performClick();
        MapScreens.tapText(rent.findViewById(R.id.broker_tag_view), "有车带看");
    }

    /** A posted preference carries the drawn loop's points and the URL of the uploaded PNG snapshot. */
    static void assertAreaPosted(JsonObject posted) throws IOException {
        assertEquals(13, posted.getAsJsonArray("points").size());
        try (InputStream in = new URL(posted.get("picUrl").getAsString()).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        }
    }
}
