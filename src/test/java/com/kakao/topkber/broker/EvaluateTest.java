/*
 * Exercises rating a broker in EvaluateActivity, reached from the broker's profile through its
 * comment button, against a stub server seeded with broker 2003 and one pending rating. The class
 * registers itself on the default EventBus in setUp and unregisters in tearDown, collecting every
 * BaseResponse posted meanwhile, so posted can check which status and code pairs the rating
 * screens broadcast. One test rates a viewing and checks the empty-submit guard, the tag sets that
 * change with the stars and the posted body. The other rates a deal, runs the thank-you screen's
 * countdown and its three ways home, then reopens the rating read-only.
 */
package com.kakao.topkber.broker;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;
import com.kakao.topkber.activity.ThankEvaluateActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.BrokerState;

import static com.kakao.topkber.AppFlow.follow;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job: rate a broker (EvaluateActivity), here from the broker's profile, and the thanks after a deal. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private BackendServer server;
    /**
     * JUnit makes a new instance per test, so the list starts empty each time; only the
     * subscription made in setUp fills it.
     */
    private final List<BaseResponse> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, PHONE);
        BrokerState.serve(server, PHONE, 2003);
        // Registration finds the @Subscribe method below; without the unregister in tearDown the
        // default bus would keep this instance and hand it later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseResponse event) {
        events.add(event);
    }

    @Test
    public void aViewingIsRatedWithStarsTagsOfItsStarsAndAComment() throws Exception {
        // The last argument picks the kind of rating: 1 gives the viewing hint checked below, 2
        // the deal hint in the other test; the returned id is what the posted commentId must
        // carry.
        int id = BrokerState.toRate(server, PHONE, 2003, 1);
        EvaluateActivity rating = fromProfile(openHome().get());
        assertEquals("您于2016年06月18日看房，请对本次带看服务进行评价", text(rating, R.id.tv_hint));

        // Kept by identity so that assertSame below proves the star-less submit sent no new
        // request, whatever was logged before.
        BackendServer.Request earlier = server.last("/apikber/v1/comment"); // other tests' ratings
        rating.findViewById(R.id.btn_submit).performClick();
        assertEquals(rating.getString(R.string.select_star), ShadowToast.getTextOfLatestToast());
        assertSame(earlier, server.last("/apikber/v1/comment"));

        TagListView tags = (TagListView) rating.findViewById(R.id.cans_list);
        // star taps the grid cell for that many stars; 2 stars bring the unhappy label and a tag
        // set with complaints, while 4 stars swap in a different set, so tags follow the star
        // level.
        star(rating, 2);
        assertEquals("不满意", text(rating, R.id.tv_grid_tip));
        assertNotNull(textView(tags, "迟到"));
        assertNull(textView(tags, "带看准时"));
        star(rating, 4);
        assertEquals("满意", text(rating, R.id.tv_grid_tip));
        assertNull(textView(tags, "迟到"));
        textView(tags, "讲解细致").performClick();
        ((EditText) rating.findViewById(R.id.edit_comment)).setText("讲得很清楚");
        passTime(1000); // the submit button takes one tap a second
        rating.findViewById(R.id.btn_submit).performClick();

        waitUntil("the screen to close", rating::isFinishing);
        JsonObject given = server.last("/apikber/v1/comment").json();
        assertEquals(id, given.get("commentId").getAsInt());
        assertEquals(4, given.get("star").getAsInt());
        // The tapped tag goes out as a one-element JSON array of tag ids.
        assertEquals("[12]", given.get("commentTag").toString());
        assertEquals("讲得很清楚", given.get("comment").getAsString());
        // After the viewing rating the screen broadcast a BaseResponse with status 9 and code 11;
        // the deal rating below expects code 10 instead.
        assertTrue(posted(9, 11));
    }

    @Test
    public void aDealsRatingThanksThenGoesHomeAndReadsAsRatedNextTime() throws Exception {
        BrokerState.toRate(server, PHONE, 2003, 2);
        HomeActivity home = openHome().get();
        EvaluateActivity rating = fromProfile(home);
        assertEquals("恭喜您与陈东成交，请对本次服务进行评价", text(rating, R.id.tv_hint));
        star(rating, 5);
        textView(rating.findViewById(R.id.cans_list), "专业靠谱").performClick();
        rating.findViewById(R.id.btn_submit).performClick();

        // The started ThankEvaluateActivity intent is kept and reused below to open three fresh
        // thank-you screens.
        Intent thanks = next(ThankEvaluateActivity.class);
        assertTrue(posted(9, 10));
        assertTrue(rating.isFinishing());
        ThankEvaluateActivity thank = open(thanks);
        assertEquals("陈东", text(thank, R.id.text_name));
        passTime(1000);
        // One second in, the button shows a five-second countdown; the next six seconds run it
        // down and the screen starts HomeActivity and finishes.
        assertEquals("(5)  返回首页", text(thank, R.id.btn_confirm));
        passTime(6000); // (4) ... (0), then home
        next(HomeActivity.class);
        assertTrue(thank.isFinishing());

        open(thanks).findViewById(R.id.btn_confirm).performClick(); // its button
        next(HomeActivity.class);
        // The back key also goes to HomeActivity rather than back to the closed rating screen.
        open(thanks).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        next(HomeActivity.class);

        // Reopened from the same home: the status reads done, the label is the five-star one,
        // submit is hidden and the chosen tag is still shown.
        EvaluateActivity rated = fromProfile(home);
        assertEquals("服务评价已完成", text(rated, R.id.tv_status));
        assertEquals("非常满意", text(rated, R.id.tv_grid_tip));
        assertEquals(View.GONE, rated.findViewById(R.id.btn_submit).getVisibility());
        assertNotNull(textView(rated.findViewById(R.id.cans_list), "专业靠谱"));
    }

    /** The broker's profile, then its 评价 (评价 or 已评价). */
    private EvaluateActivity fromProfile(HomeActivity home) throws Exception {
        NewBrokerDetailsActivity profile = openProfile(home, "陈东");
        TextView comment = (TextView) profile.findViewById(R.id.tv_comment);
        // The comment button becomes visible only once the profile has fetched the rating status,
        // so a click before then could miss.
        waitUntil("the comment status", () -> comment.getVisibility() == View.VISIBLE);
        comment.performClick();
        EvaluateActivity rating = follow(EvaluateActivity.class);
        // The rating screen keeps its scroll view hidden until its data has arrived.
        waitUntil("the comment to give", () -> rating.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return rating;
    }

    private static void star(EvaluateActivity rating, int stars) {
        GridView grid = (GridView) rating.findViewById(R.id.grid_view);
        // Builds the cell through the adapter and clicks position stars - 1, so 1 star is position
        // 0 and 5 stars position 4; the id passed is that same position.
        grid.performItemClick(grid.getAdapter().getView(stars - 1, null, grid), stars - 1, stars - 1);
    }

    /**
     * Scans the collected events and is true as soon as one matches both status and code.
     */
    private boolean posted(int status, int code) {
        for (BaseResponse event : events) {
            if (event.getStatus() == status && event.getCode() == code) {
                return true;
            }
        }
        return false;
    }

}
