/*
 * Lets the user pick a community: it shows hot-house tags and saved search history until a keyword
 * is entered, then swaps to a result list filled by a keyword search request. initView builds both
 * panels and reads the SHOW_HOT extra, initData reads the stored city id and starts the hot
 * request, and setListener wires helper listener objects that each take this activity. Both
 * network requests report to onResponse, which tells them apart by the numeric tag given to
 * ApiRequest and routes the list to showHotHouses or showResults. A location returned by
 * SearchWithMapActivity goes through returnLocation, which saves it to history and finishes with
 * RESULT_OK.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.bean.KResponseResult;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.SearchHouseAdapter;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.model.bean.HotHouses;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.SearchHouseInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.SearchHistoryStore;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 搜索页面。
 */
public class SearchActivity extends BaseActivity {
    /**
     * Extra key for the picked CommunityLocation, used both in the result this activity sets and
     * in the result it reads back from SearchWithMapActivity.
     */
    public static final String COMMUNITY = "CommunityLocation";
    /**
     * Boolean extra read in initView; a missing extra counts as true, and false hides the tag area
     * and skips the hot request.
     */
    public static final String SHOW_HOT = "showHotHouse";
    /**
     * Request code for the map search; onActivityResult only handles results carrying it.
     */
    public static final int GO_SEARCH_MAP = 0x333;

    //views - search
    private TextView backText;
    private EditText searchEdit;

    //views - hot
    private LinearLayout hotContainer;

    //views - tags
    private LinearLayout tagsContainer;
    private TagListView tagListView;

    //views - history
    private LinearLayout historyContainer;
    private RecyclerView historyRecycler;
    private TextView clearHistoryText;
    private BaseRecyclerAdapter<CommunityLocation> historyAdapter;

    //views - search result
    private LinearLayout resultContainer;
    private RecyclerView resultRecycler;
    private LinearLayout emptyView;
    private TextView mapSearchText;
    private SearchHouseAdapter resultAdapter;



    /**
     * loadHistory replaces this list with whatever SearchHistoryStore returns, so the empty list
     * here lasts only until initData runs.
     */
    private List<CommunityLocation> historyItems = new ArrayList<>();
    /**
     * Set in initData from preferences, 112 when unset, and used by the hot request and by every
     * keyword search.
     */
    private int cityId;
    /**
     * Last non-empty keyword sent; showResults hands it to the adapter, so it is assigned before
     * searchHouses fires.
     */
    private String keyword;
    /**
     * Overwritten in initView from SHOW_HOT; decides tag visibility in initData and again after
     * hot results arrive.
     */
    private boolean showHotHouses = true;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        backText = (TextView) findViewById(R.id.search_back);
        searchEdit = (EditText) findViewById(R.id.edit_search);

        //hot
        hotContainer = (LinearLayout) findViewById(R.id.search_hot_container);

        //tags
        tagsContainer = (LinearLayout) findViewById(R.id.tag_container);
        tagListView = (TagListView) findViewById(R.id.tag_list_view);

        //history
        historyContainer = (LinearLayout) findViewById(R.id.history_container);
        clearHistoryText = (TextView) findViewById(R.id.text_clear_history);
        historyRecycler = (RecyclerView) findViewById(R.id.recycler_search_history);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the activity twice, once as context and once as a second argument,
        // and renders rows with layout_search_history_item.
        historyAdapter = new SearchCommunityAdapter(this, this, R.layout.layout_search_history_item);
        historyRecycler.setAdapter(historyAdapter);

        //search result
        resultContainer = (LinearLayout) findViewById(R.id.search_result_container);
        resultRecycler = (RecyclerView) findViewById(R.id.house_list_rv);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (LinearLayout) findViewById(R.id.nohouse_layout);
        mapSearchText = (TextView) findViewById(R.id.text_map_search);
        // The result list starts visible with the empty view hidden; showResults flips these per
        // response.
        resultRecycler.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        resultAdapter = new SearchHouseAdapter(mContext, R.layout.item_search_house);
        resultRecycler.setAdapter(resultAdapter);

        // show hot tags by default
        hotContainer.setVisibility(View.VISIBLE);
        // The hot/history panel stays up and results stay hidden until search receives a non-empty
        // keyword.
        resultContainer.setVisibility(View.GONE);

        // initData branches on this flag, so it must be read before initData runs.
        showHotHouses = getIntent().getBooleanExtra(SHOW_HOT, true);

    }

    @Override
    protected void initData() {
        PrefsStore store = PrefsStore.getInstance();
        // Falls back to 112 when the preference is absent; the value is used as-is for both
        // requests.
        cityId = store.getInt("select_city_id_new", 112);

        if (showHotHouses) {
            tagsContainer.setVisibility(View.VISIBLE);
            loadHotHouses(cityId);
        } else {
            tagsContainer.setVisibility(View.GONE);
        }

        // History loads whether or not hot houses are shown.
        loadHistory();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        backText.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        mapSearchText.setOnClickListener(this);
        // Text changes, tag clicks and row clicks are handled by separate helper classes that each
        // hold this activity.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        tagListView.setOnTagClickListener(new SearchHotTagCallback(this));
        historyAdapter.setItemClickListener(new SearchItemClickListener(this));
        resultAdapter.setItemClickListener(new SearchHouseItemClickListener(this));
    }




    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent first, so every click is reported whichever branch follows.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.search_back) {
            finish();
        } else if (v.getId() == R.id.text_clear_history) {
            // Clears the in-memory list and the store, then reloads from the store so panel
            // visibility follows what the store now holds.
            historyItems.clear();
            SearchHistoryStore.clearHistory();
            loadHistory();
        }
        // 地图搜索无结果小区
        else if (v.getId() == R.id.text_map_search) {
            Intent intent = new Intent(SearchActivity.this, SearchWithMapActivity.class);
            // The current text, possibly empty, becomes the map page's initial keyword; that page
            // only searches at start when it is non-empty.
            intent.putExtra("search_name", searchEdit.getText().toString());
            // The answer comes back through onActivityResult with GO_SEARCH_MAP as request code.
            ActivityNavigator.getInstance().startActivityForResult(this, intent, GO_SEARCH_MAP);
        }

    }

    final void loadHistory() {
        // Expects a non-null list from the store, since size() is called on it directly.
        historyItems = SearchHistoryStore.getHistory();
        // With no entries only the container is hidden; the adapter keeps whatever it last showed.
        if (historyItems.size() == 0) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            historyAdapter.setData(historyItems);
        }
    }




    /**
     * Last list received for the hot request, kept after it is shown.
     */
    List<HotHouses> hotHouses;

    private void showHotHouses(List<HotHouses> houses) {
        // Each HotHouses becomes a Tag carrying its name and id, so three houses yield three tags
        // in the same order.
        if (houses.size() > 0) {
            tagsContainer.setVisibility(View.VISIBLE);

            List<Tag> tags = new ArrayList<>();
            for (HotHouses house : houses) {
                Tag tag = new Tag();
                tag.setName(house.getHouseName());
                tag.setId(house.getHouseId());
                tags.add(tag);
            }

            tagListView.setTags(tags);
        } else {
            tagsContainer.setVisibility(View.GONE);
        }

        // This final check sets tagsContainer from the SHOW_HOT flag alone, so it decides
        // visibility whatever the branch above chose.
        if (showHotHouses) {
            tagsContainer.setVisibility(View.VISIBLE);
        } else {
            tagsContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Saves to history before setting the result so the next visit lists it, then returns the
     * location under COMMUNITY and finishes.
     */
    void returnLocation(CommunityLocation location) {
        SearchHistoryStore.saveHistory(location);
        Intent intent = new Intent();
        intent.putExtra(COMMUNITY, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Empty text only toggles the panels back; any other text, spaces included, shows the result
     * panel and starts a request.
     */
    void search(String keyword) {
        if (keyword.isEmpty()) {
            // 显示热门/历史等信息
            hotContainer.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        } else {
            // 隐藏热门/历史等信息
            hotContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);

            this.keyword = keyword;
            searchHouses(cityId, keyword);
        }
    }

    // 获取热门小区
    private void loadHotHouses(int cityId) {
        Call<KResponseResult<InfoList<HotHouses>>> call
                = ApiClient.getInstance().getKberApi().getHotHouses(cityId);
        // The numeric tag is echoed back as the response status; onResponse compares against the
        // same number to recognise hot results.
        new ApiRequest<>(call, 2131558458, this).execute();
    }


    /**
     * 搜索房源关键字
     */
    private ApiRequest<KResponseResult<InfoList<SearchHouseInfo>>> searchCall;

    private void searchHouses(int cityId, String keywords) {
        // Cancels the request still held from the previous keyword before starting a new one, so
        // only one search is tracked at a time.
        if (searchCall != null) {
            searchCall.cancel();
        }
        Call<KResponseResult<InfoList<SearchHouseInfo>>> call
                = ApiClient.getInstance().getKberApi().searchHouses(cityId, keywords);
        // Uses a second tag, distinct from the hot request, which onResponse matches to route the
        // list to showResults.
        searchCall = new ApiRequest<>(call, 2131558498, this);
        searchCall.execute();
    }

    private void showResults(List<SearchHouseInfo> houses) {
        // Clears old rows and sets the keyword before deciding visibility, so an empty response
        // leaves the adapter empty behind the empty view.
        resultAdapter.clear();
        resultAdapter.setKeyword(keyword);
        if (houses.size() > 0) {
            resultRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            resultAdapter.setData(houses);
        } else {
            resultRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onResponse(BaseResponse rs) {
        // Expects the payload to be a KResponseResult; each branch also needs an InfoList and code
        // 0, otherwise the response is ignored and the screen stays as it was.
        KResponseResult result = (KResponseResult) rs.getData();

        if (rs.getStatus() == 2131558458
                && result.getData() instanceof InfoList) {
            if (result.getCode() == 0) {
                InfoList<HotHouses> hot = (InfoList<HotHouses>) result.getData();
                if (hot != null && hot.getList() != null) {
                    hotHouses = hot.getList();
                    showHotHouses(hotHouses);
                }
            }
        }
        // add houses
        else if (rs.getStatus() == 2131558498
                && result.getData() instanceof InfoList) {
            if (result.getCode() == 0) {
                InfoList<SearchHouseInfo> houses = (InfoList<SearchHouseInfo>) result.getData();
                if (houses != null && houses.getList() != null) {
                    // A null list leaves the previous results on screen.
                    showResults(houses.getList());
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with a non-null COMMUNITY extra is forwarded; a cancel or missing
        // data keeps this page open.
        if (requestCode == GO_SEARCH_MAP) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra(COMMUNITY)) {
                CommunityLocation location = (CommunityLocation) data.getSerializableExtra(COMMUNITY);
                if (location != null) {
                    returnLocation(location);
                }
            }
        }
    }

}
