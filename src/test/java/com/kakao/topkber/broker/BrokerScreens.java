/*
 * Shared steps for the broker tests, meant to be used in order. openHome launches the app and
 * builds HomeActivity from the intent the welcome screen started. selectTab and brokersTab click a
 * tab on the home tab bar, and row lays out the list and finds a broker's row by name. openProfile
 * chains these steps to reach a broker's profile. next checks which screen was started and hands
 * back its intent, so a wrong route fails right away.
 */
package com.kakao.topkber.broker;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;

/** The ways to the broker screens a logged-in user takes: home, the 我的管家 tab, a row. */
final class BrokerScreens {
    static final String PHONE = "13600136000"; // the seed's customer of the broker tests

    private BrokerScreens() {
    }

    /** The app opened by a logged-in user reaches the home screen. */
    static ActivityController<HomeActivity> openHome() throws Exception {
        launchApp();
        passTime(3000);
        // HomeActivity is built from the started intent and set up here, and the controller is
        // returned; callers take the activity with get.
        return Robolectric.buildActivity(HomeActivity.class, next(HomeActivity.class)).setup();
    }

    /** Taps the 我的管家 tab. */
    static XRecyclerView brokersTab(HomeActivity home) {
        selectTab(home, 1);
        return (XRecyclerView) home.findViewById(R.id.recyclerview_broker_list);
    }

    static void selectTab(HomeActivity home, int tab) {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_ctl)).getChildAt(0)).getChildAt(tab).performClick();
        passTime(100);
    }

    /** The row of the list showing a broker's name, or null. */
    static View row(XRecyclerView list, String name) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind the rows that fit
        // before they are searched; rows below that area are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = (TextView) list.getChildAt(i).findViewById(R.id.item_first);
            // Children without the name view are skipped.
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(XRecyclerView list) {
        // All events share one down time, and each move's event time grows with its y, so they
        // form one drag.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
        // Moves run from y 150 to 900 in steps of 50, sixteen events, dragging 800 px down from
        // the touch at y 100.
        for (int y = 150; y <= 900; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 500, 900, 0));
    }

    /** From the tab, a broker's profile (the row's head). */
    static NewBrokerDetailsActivity openProfile(HomeActivity home, String name) throws Exception {
        XRecyclerView list = brokersTab(home);
        waitUntil(name + " in the tab", () -> row(list, name) != null);
        row(list, name).findViewById(R.id.ll_head).performClick();
        return follow(NewBrokerDetailsActivity.class);
    }

    /** The text a screen's text view shows, or null without that view. */
    static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A view with this id must be a TextView, or the cast throws.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The next screen started, which must be this one. */
    static Intent next(Class<?> screen) throws InterruptedException {
        Intent intent = nextScreen();
        // Comparing class names instead of classes makes a failure show both names.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
