/*
 * Exercises SearchActivity as the sell form opens it: keyword search, picking a result, the
 * history of picks with single-entry and full clearing, an empty keyword, and the map fallback for
 * an unknown community. setUp clears the history held in memory and enters the sell form, which is
 * kept in form. search() reopens the search from that form. picked() asserts that the search
 * finished, hands its result to the form and reads the CommunityLocation out of the result intent.
 */
package com.kakao.topkber.findbroker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerSellActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.SearchActivity;
import com.kakao.topkber.activity.SearchWithMapActivity;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.utils.SearchHistoryStore;

import org.junit.Before;
import org.junit.Test;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: pick a community (SearchActivity, opened from the forms). */
public class CommunitySearchTest extends FormTest {
    /**
     * The sell form that every search is opened from and that receives each picked community.
     */
    private FindBrokerSellActivity form;

    @Before
    public void setUp() throws Exception {
        SearchHistoryStore.searchItems = null; // the history an earlier test's app kept in memory
        HomeActivity home = home();
        form = entrance(home, R.string.find_broker_sell_house, FindBrokerSellActivity.class);
    }

    @Test
    public void typingSearchesTheLastKeywordAndPickedCommunitiesAreKeptAsHistory() throws Exception {
        SearchActivity search = search();
        assertEquals(View.GONE, search.findViewById(R.id.tag_container).getVisibility()); // no hot houses for selling
        type(search, R.id.edit_search, "翠苑");
        type(search, R.id.edit_search, "西溪"); // replaces the call for 翠苑
        RecyclerView results = (RecyclerView) search.findViewById(R.id.house_list_rv);
        // row waits until the result list has bound row 0, which must be the match for the second
        // keyword.
        assertNotNull(textView(row(results, 0), "西溪诚园"));
        // Half a second later the list still holds a single row, so no answer for the first
        // keyword has been added.
        passTime(500);
        assertEquals(1, results.getAdapter().getItemCount());
        row(results, 0).performClick();
        assertEquals("西溪诚园", picked(search).getName());

        search = search();
        type(search, R.id.edit_search, "翠苑二");
        row(search, R.id.house_list_rv, 0).performClick();
        // Only the finishing is checked here; this pick becomes the second history entry.
        picked(search);

        search = search(); // the history, newest first: tapping an entry picks it again
        RecyclerView history = (RecyclerView) search.findViewById(R.id.recycler_search_history);
        assertEquals(2, history.getAdapter().getItemCount());
        // Row 1 is the older pick, 西溪诚园, because the newer 翠苑二 sits at row 0.
        row(history, 1).performClick();
        assertEquals("西溪诚园", picked(search).getName());

        search = search();
        history = (RecyclerView) search.findViewById(R.id.recycler_search_history);
        // Clearing the single row 0 entry leaves one entry in the history.
        row(history, 0).findViewById(R.id.iv_clear).performClick();
        assertEquals(1, history.getAdapter().getItemCount());
        // Clearing everything hides the whole history container, not only its rows.
        search.findViewById(R.id.text_clear_history).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.history_container).getVisibility());
        search.finish();
        // Reopening after finish shows that the clearing was stored, not just hidden on the old
        // screen.
        search = search();
        assertEquals(View.GONE, search.findViewById(R.id.history_container).getVisibility());
    }

    @Test
    public void anEmptyKeywordSendsNothingAndAnUnknownCommunityIsFoundOnTheMap() throws Exception {
        SearchActivity search = search();
        // A keyword with no matching community makes nohouse_layout visible once the answer
        // arrives.
        type(search, R.id.edit_search, "湖滨花园");
        View empty = search.findViewById(R.id.nohouse_layout);
        waitUntil("the empty result", () -> empty.getVisibility() == View.VISIBLE);
        // The request count is taken here so that clearing the keyword can be shown to send
        // nothing.
        int sent = server.requests().size();
        type(search, R.id.edit_search, "");
        passTime(500);
        assertEquals(sent, server.requests().size());
        // Emptying the keyword brings back the hot container instead of results.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_container).getVisibility());

        type(search, R.id.edit_search, "湖滨花园");
        waitUntil("the empty result", () -> empty.getVisibility() == View.VISIBLE);
        search.findViewById(R.id.text_map_search).performClick();
        // The map screen receives the typed keyword as its search_name extra.
        SearchWithMapActivity map = follow(SearchWithMapActivity.class);
        assertEquals("湖滨花园", map.getIntent().getStringExtra("search_name"));
        row(map, R.id.community_list_rv, 0).performClick();
        press(map, R.id.btn_confirm);
        // The community travels back twice: here from the map to the search, then through picked
        // from the search to the form.
        returnTo(search, map);
        assertEquals("湖滨花园", picked(search).getName());
        assertEquals("湖滨花园", text(form, R.id.find_by_immovable_village_name_text));
    }

    /**
     * Taps the form's search_rel row and returns the SearchActivity that this starts.
     */
    private SearchActivity search() throws Exception {
        form.findViewById(R.id.search_rel).performClick();
        return follow(SearchActivity.class);
    }

    /** The search closed with a community, which the form now shows. */
    private CommunityLocation picked(SearchActivity search) {
        assertTrue(search.isFinishing());
        returnTo(form, search);
        return (CommunityLocation) shadowOf(search).getResultIntent().getSerializableExtra(SearchActivity.COMMUNITY);
    }
}
