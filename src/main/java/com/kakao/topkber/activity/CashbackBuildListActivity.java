package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.xrecyclerview.XRecyclerListener;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.CashbackBuildAdapter;
import com.kakao.topkber.model.bean.CashbackArea;
import com.kakao.topkber.model.bean.CashbackBuildMessage;
import com.kakao.topkber.model.bean.CashbackGroup;
import com.kakao.topkber.model.bean.CashbackHouse;
import com.kakao.topkber.model.bean.CashbackList;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.DataCache;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Shows cashback buildings for the selected city as one flat list: each area header is followed by
 * its houses. initData reads the city id from PrefsStore (default 112) and looks for a cached
 * CashbackList keyed by class name plus id. It renders the cached list if found and otherwise
 * requests it. A successful reply is rendered and written back to the cache. Pull-to-refresh
 * reloads without the progress dialog; load-more is off.
 */
public class CashbackBuildListActivity extends BaseActivity implements XRecyclerListener {
    private HeadTitle headTitle;
    private XRecyclerView recyclerView;
    private CashbackBuildAdapter adapter;
    private List<CashbackBuildMessage> messages = new ArrayList<>();
    private DataCache dataCache;
    private boolean needRefresh = false;
    /**
     * Intent extra key read into isShare in initData.
     */
    public static final String IS_SHARE = "isShare";
    boolean isShare = false;
    private CashbackList cashbackList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_build_list);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_build_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(false);
    }


    @Override
    protected void initData() {
        isShare = getIntent().getBooleanExtra(IS_SHARE, false);
        headTitle.setTitleTvString(R.string.cashback_title);
        dataCache = DataCache.get(this);
        int cityId = PrefsStore.getInstance().getInt("select_city_id_new", 112);
        // Example: city 112 gives the key "CashbackBuildListActivity112", so each city has its own
        // cache entry and switching cities causes a cache miss.
        String cacheKey = CashbackBuildListActivity.class.getSimpleName() + cityId;
        cashbackList = (CashbackList) dataCache.getAsObject(cacheKey);
        if (cashbackList == null) {
            loadCashbackList(true);
        } else {
            // populateList uses recyclerView, so initView must have run before this.
            populateList();
        }
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadCashbackList(true);
        }
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onReceive(BaseResponse response) {
        if (response.getStatus() == 13) {
            needRefresh = true;
        } else if (response.getStatus() == 15) {
            // Status 15 posts CashbackBuildFinishTask on the shared handler to run after 1000 ms.
            handler.postDelayed(new CashbackBuildFinishTask(this), 1000);
        }
    }


    private void loadCashbackList(boolean showProgress) {
        // The city id is re-read on each request, so a refresh follows the current selection.
        int cityId = PrefsStore.getInstance().getInt("select_city_id_new", 112);
        Call call = ApiClient.getInstance().getKberApi().getCashbackList(cityId);
        new ApiRequest(call, R.id.cashback_list, this).execute();
        if (showProgress) showDialog();
    }

    private void setAdapterListener() {
        adapter.setItemClickListener(new CashbackBuildItemClickListener(this));
    }

    private void populateList() {
        // A null or empty group list leaves the existing rows in place.
        if (cashbackList == null || cashbackList.getGroup().size() < 1) {
            return;
        }
        // Clearing first keeps a repeat render from duplicating rows.
        messages.clear();
        CashbackArea cashbackArea;
        // Example: area A with two houses and area B with one gives five rows: A header, house,
        // house, B header, house.
        for (CashbackGroup cashbackGroup : cashbackList.getGroup()) {
            cashbackArea = new CashbackArea();
            cashbackArea.setHouseAreaId(cashbackGroup.getHouseAreaId());
            cashbackArea.setHouseAreaName(cashbackGroup.getHouseAreaName());
            cashbackArea.setHouseAreaNum(cashbackGroup.getHouseAreaNum());
            cashbackArea.setHouseAreaPrice(cashbackGroup.getHouseAreaPrice());
            // type 1: area header row
            CashbackBuildMessage areaMessage = new CashbackBuildMessage(1, cashbackArea);
            messages.add(areaMessage);
            for (CashbackHouse cashbackHouse : cashbackGroup.getList()) {
                // type 2: house row
                CashbackBuildMessage houseMessage = new CashbackBuildMessage(2, cashbackHouse);
                messages.add(houseMessage);
            }
        }
        // A new adapter is built on every render, so the item click listener must be attached
        // again each time.
        adapter = new CashbackBuildAdapter(mContext, messages);
        recyclerView.setAdapter(adapter);
        setAdapterListener();
    }


    @Override
    public void onResponse(BaseResponse response) {
        dismissDialog();
        // Stops the pull-to-refresh indicator whichever way the load was started.
        recyclerView.refreshComplete();
        KResponseResult result = (KResponseResult) response.getData();
        if (response.getStatus() == R.id.cashback_list) {
            if (result.getCode() == 0) {
                cashbackList = (CashbackList) result.getData();
                populateList();
                int cityId = PrefsStore.getInstance().getInt("select_city_id_new", 112);
                String cacheKey = CashbackBuildListActivity.class.getSimpleName() + cityId;
                // The cache is written only on success; a failed reply keeps the list already on
                // screen and the old cache entry.
                dataCache.put(cacheKey, cashbackList, 86400);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the progress dialog, since the refresh header already
        // shows progress.
        loadCashbackList(false);
    }

    @Override
    public void onLoadMore() {
    }
}
