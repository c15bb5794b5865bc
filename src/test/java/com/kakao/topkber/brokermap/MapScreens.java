/*
 * Shared user steps for the map-screen tests. Touches are built as MotionEvents at view
 * coordinates offset by the view's place in the window and dispatched from the root view, so
 * whichever view lies on top receives them. drawArea and drawAgain trace a loop with drawLoop,
 * convert its first and last touch to map positions, and keep them in the static drawn.
 * assertAreaPosted later compares drawn with the posted points, so a test must draw before it
 * checks a post. The fillIn methods chain the drawing, the 1.6 s wait for the snapshot, the wheel
 * picks and a tag tap into one complete form.
 */
package com.kakao.topkber.brokermap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.google.gson.JsonArray;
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
import static com.kakao.topkber.AppFlow.tap;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What a user does on the map screens of this area: tap a home entrance or a tag, draw with a finger, turn a wheel. */
public final class MapScreens {

    private MapScreens() {
    }

    /** Where the first and last touches of the last loop drawn lie on the map. */
    private static LatLng[] drawn;

    /** A city the user picked earlier for which the server has no intervals configured. */
    static final String NINGBO = "{\"cityId\":113,\"cityName\":\"宁波\",\"cityLatitude\":29.868,\"cityLongitude\":121.544}";

    /** Taps a submit button (a second after the last tap: the button ignores quicker ones) and reads the refusal. */
    static void submitRefused(Activity screen, int button, int message) {
        passTime(1000);
        // Clearing the shadow's toasts first means an older toast can't satisfy the check when
        // this tap shows none.
        ShadowToast.reset();
        tap(screen.findViewById(button));
        assertEquals(app().getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** The chat with the serving broker opens, after the text and the map picture were sent to him. */
    static void assertSentToBroker(String text) throws InterruptedException {
        Intent chat = nextScreen();
        assertEquals(ChatFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker2001", chat.getStringExtra(ChatFragmentActivity.CHAT_TO_USER_ID));
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("broker2001").getAllMessages();
        // The text must be the second-last message and the picture the last, so the order of
        // sending is checked as well; with fewer than two messages the index lookup throws.
        assertEquals(text, ((TextMessageBody) sent.get(sent.size() - 2).getBody()).getMessage());
        assertEquals(EMMessage.Type.IMAGE, sent.get(sent.size() - 1).getType());
    }

    /** Taps the home screen's entrance whose label is the given string. */
    public static void tapEntrance(HomeActivity home, int label) throws InterruptedException {
        String text = app().getString(label);
        View pager = home.findViewById(R.id.id_home_entry_pager);
        // tapText is the condition, so the tap is retried until the entrance is shown and
        // clickable, and it lands once.
        waitUntil("the entrance " + text, () -> tapText(pager, text));
    }

    /** Taps the clickable view that shows the text; false when none is shown. */
    public static boolean tapText(View root, String text) {
        View view = textView(root, text);
        // The text may sit in a plain TextView inside the clickable item, so the walk climbs the
        // parents until one has a click listener; it ends at null once a parent is no View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // false also when no ancestor has a listener or performClick reports the click unhandled.
        return view != null && view.performClick();
    }

    /**
     * Draws an area on a find-broker screen's map: a finger on the info window's button starts
     * drawing, then {@link #drawAgain} (the snapshot follows 1.5 s later).
     */
    static void drawArea(Activity screen, int mapContainer) {
        passTime(1000);
        // touch goes through the window, so a drawing layer covering the map at this point would
        // take the tap instead of the button.
        touch(screen.findViewById(R.id.potential_button1));
        assertTrue(screen.findViewById(R.id.submit_view).isShown()); // the drawing layer would have taken the touch and hidden it
        drawAgain(screen, mapContainer);
    }

    /**
     * Draws a loop on the map's drawing layer, notes where its first and last touches lie on the
     * map, and takes it: the title's back button (the layout's first view) shows the panel again.
     */
    static void drawAgain(Activity screen, int mapContainer) {
        ViewGroup map = (ViewGroup) screen.findViewById(mapContainer);
        // The container's last child, being topmost, is the drawing layer the loop is traced on.
        Point[] touches = drawLoop(map.getChildAt(map.getChildCount() - 1));
        // The layer's pixel coordinates are converted by the map's projection, so the positions
        // match the map only if the layer and the map share their top left corner.
        Projection projection = ((MapView) map.getChildAt(0)).getMap().getProjection();
        drawn = new LatLng[] {projection.fromScreenLocation(touches[0]), projection.fromScreenLocation(touches[1])};
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The content's first child is the layout, whose first child is the title, whose first
        // child is the back button; tapping it takes the drawing and shows the panel whose submit
        // button is tapped next.
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(0));
        tap(screen.findViewById(R.id.btn_submit));
    }

    /** A finger taps the middle of a shown view, through the window: a view lying above it takes the touch. */
    static void touch(View view) {
        assertTrue(view.isShown());
        Point middle = new Point(view.getWidth() / 2, view.getHeight() / 2);
        // Down and up share the down time and the point, 50 ms apart, so the view sees a tap and
        // not a drag.
        long down = SystemClock.uptimeMillis();
        finger(view, down, MotionEvent.ACTION_DOWN, middle);
        finger(view, down + 50, MotionEvent.ACTION_UP, middle);
        passTime(0);
    }

    /**
     * A finger drawing a closed loop of 95 touches (as a real one gives) in the upper left part of
     * a view, then lifted; gives the first and the last touch, in the view's pixels.
     */
    static Point[] drawLoop(View view) {
        // Indices 0 to 94 hold the 95 distinct touches; index 95, at angle 2π, repeats index 0's
        // point for the lift.
        Point[] touches = new Point[96];
        long down = SystemClock.uptimeMillis();
        int cx = view.getWidth() / 3;
        int cy = view.getHeight() / 3;
        // For example, on a 300x600 view the centre is (100, 200) and r is 50, so the loop spans x
        // 50 to 150 and y 150 to 250, inside the upper left third.
        int r = Math.min(cx, cy) / 2;
        for (int i = 0; i <= 95; i++) { // the finger lifts where it began
            double a = 2 * Math.PI * i / 95;
            touches[i] = new Point(cx + (int) Math.round(r * Math.cos(a)), cy + (int) Math.round(r * Math.sin(a)));
            // Touches are 10 ms apart: down at index 0, moves at 1 to 94, up at 95.
            finger(view, down + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : i < 95 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, touches[i]);
        }
        // Index 94, not 95, is the last distinct touch, since 95 lies on 0; these two are what
        // drawAgain converts into drawn.
        return new Point[] {touches[0], touches[94]};
    }

    /** A finger at a point of a view, handed on by the window as a real touch is. */
    private static void finger(View view, long time, int action, Point point) {
        int[] at = new int[2];
        // The root view expects window coordinates, so the view's offset in the window is added to
        // the point; meta state 0 means no modifier keys.
        view.getLocationInWindow(at);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + point.x, at[1] + point.y, 0));
    }

    /** Turns the (first) wheel of an open wheel popup to an item and confirms it. */
    static void pick(View wheelLayout, int item) {
        // firstWheel gives null when the layout holds no WheelView, and this line then throws.
        firstWheel(wheelLayout).setCurrentItem(item);
        tap(wheelLayout.findViewById(R.id.tv_confirm));
    }

    private static WheelView firstWheel(View view) {
        // Depth-first with the view itself tested first and children in order, so the outermost,
        // first-placed wheel wins.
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
        // 1600 ms covers the snapshot taken 1.5 s after drawing; submitting sooner is refused for
        // the missing picture, as SpecialBuyTest shows.
        passTime(1600);
        tap(buy.findViewById(R.id.rl_special_buy_budget));
        // Wheel index 1 gives the budget 150-250 and index 2 below gives the area 90-140 in the
        // default city's intervals; SpecialBuyTest checks both in the post.
        MapScreens.pick(buy.findViewById(R.id.swl_special_buy), 1);
        tap(buy.findViewById(R.id.rl_special_buy_area));
        MapScreens.pick(buy.findViewById(R.id.swl_special_buy), 2);
        tap(buy.findViewById(R.id.rb_second));
        MapScreens.tapText(buy.findViewById(R.id.btv_add_broker_tag), "投资顾问");
    }

    /** Draws the area, picks 2500-5000元, 3室, 合租 and the tag 有车带看. */
    static void fillInRenting(FindBrokerSpecialRentingActivity rent) {
        MapScreens.drawArea(rent, R.id.fl_mapview_container);
        passTime(1600);
        tap(rent.findViewById(R.id.rl_price_select));
        // Index 1 of the price wheel and index 2 of the room wheel become price 2500-5000 and room
        // 3 in the post, as SpecialRentingTest checks.
        MapScreens.pick(rent.findViewById(R.id.wheel_price), 1);
        tap(rent.findViewById(R.id.rl_room_select));
        MapScreens.pick(rent.findViewById(R.id.wheel_room), 2);
        tap(rent.findViewById(R.id.rb_house_type_joint));
        MapScreens.tapText(rent.findViewById(R.id.broker_tag_view), "有车带看");
    }

    /**
     * A posted preference carries the drawn loop's points, thinned over the whole outline and where
     * it was drawn (95 touches: every second one, from the first to the last), and the URL of the
     * uploaded PNG snapshot.
     */
    static void assertAreaPosted(JsonObject posted) throws IOException {
        JsonArray points = posted.getAsJsonArray("points");
        // Every second one of touches 0 to 94 is kept, so 0, 2, …, 94 gives 48 points; point 0 is
        // touch 0 and point 47 is touch 94, the two held in drawn.
        assertEquals(48, points.size());
        for (int i = 0; i < 2; i++) {
            JsonObject point = points.get(i * 47).getAsJsonObject();
            // A tolerance of 1e-9 degrees leaves room only for rounding, so the posted ends must
            // be the converted touches themselves.
            assertEquals(drawn[i].latitude, point.get("latitude").getAsDouble(), 1e-9);
            assertEquals(drawn[i].longitude, point.get("longitude").getAsDouble(), 1e-9);
        }
        try (InputStream in = new URL(posted.get("picUrl").getAsString()).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // The uploaded file must start with the PNG signature; ISO-8859-1 maps each byte to
            // exactly one char, so the four bytes compare as a string.
            assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        }
    }
}
