/*
 * Tests the houses recommended to a user. Ten rows show a prompt that hides itself after time
 * passes. A long press offers a dialog whose cancel sends nothing and whose delete removes the
 * recommendation on the server. The list is reopened to prove that the removal lasts.
 */
package com.kakao.topkber.house;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.BuildListActivity;
import com.kakao.topkber.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.house.HouseScreens.recommendedHouses;
import static com.kakao.topkber.house.HouseScreens.row;
import static com.kakao.topkber.house.HouseScreens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job: the houses recommended to me; the prompt at ten rows; a long press removes one for good. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedHousesTest {
    private static final String RECOMMEND = "/apikber/v1/house/recommend";

    @Test
    public void tenRowsShowThePromptAndARemovedRecommendationIsGoneForGood() throws Exception {
        BackendServer server = freshInstall();
        HomeActivity home = goHome(server, "13800138000");
        BuildListActivity list = recommendedHouses(home).get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_build_list);
        waitForRow(rows, "延安府");
        View prompt = list.findViewById(R.id.tv_build_report_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility()); // ten houses
        // After 5000 ms of simulated time the prompt is gone.
        passTime(5000);
        assertEquals(View.GONE, prompt.getVisibility());

        row(rows, "延安府").performLongClick();
        // Cancel must not reach the server, so nothing is ever recorded on the recommend path.
        option(ShadowDialog.getLatestDialog(), list.getString(R.string.cancel)).performClick();
        assertNull(server.last(RECOMMEND));
        row(rows, "延安府").performLongClick();
        // Delete sends a DELETE for house 3002, and the row disappears once the answer comes back.
        option(ShadowDialog.getLatestDialog(), list.getString(R.string.prompt_delete_broker)).performClick();
        waitUntil("the row removed", () -> server.last(RECOMMEND) != null && row(rows, "延安府") == null);
        assertEquals("DELETE", server.last(RECOMMEND).method);
        assertEquals("3002", server.last(RECOMMEND).params.get("houseId"));

        BuildListActivity again = recommendedHouses(home).get();
        RecyclerView rowsAgain = (RecyclerView) again.findViewById(R.id.rv_build_list);
        // A row that still exists is awaited first, so the absent row is checked only after the
        // new list has loaded.
        waitForRow(rowsAgain, "湖滨壹号");
        assertNull(row(rowsAgain, "延安府"));
    }

    /**
     * Finds a dialog option by its exact text, treating every child of the container as a
     * TextView. An AssertionError is thrown if no option matches.
     */
    private static View option(Dialog dialog, String text) {
        ViewGroup options = (ViewGroup) dialog.findViewById(R.id.option_container_layout);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                return options.getChildAt(i);
            }
        }
        throw new AssertionError("no option " + text);
    }
}
