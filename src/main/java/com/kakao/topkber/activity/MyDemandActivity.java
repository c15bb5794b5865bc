/*
 * Shows the demand list returned by getMydemand as one list with no paging. initView wires an
 * XRecyclerView, a DefaultPageView and an AllHouseDemandAdapter into a PageLoader with load-more
 * turned off. initData then calls loadDemands, which sends the request tagged with a request id.
 * onResponse matches that id, stores the list and hands it to the PageLoader, which also updates
 * the empty view from the result code. Reloads come from the PageLoader through requestPage and
 * from broadcasts through onReceive.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.AllHouseDemandAdapter;
import com.kakao.topkber.model.bean.AllHouseDemand;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.PageLoader;
import com.kakao.topkber.utils.PageRequestListener;
import com.kakao.topkber.view.DefaultPageView;
import com.kakao.topkber.view.HeadTitle;

import java.util.List;

import retrofit2.Call;

public class MyDemandActivity extends BaseActivity implements PageRequestListener {

    private XRecyclerView recyclerView;
    private DefaultPageView pageView;
    private BaseRecyclerAdapter adapter;
    private PageLoader<AllHouseDemand> pageLoader;
    private List<AllHouseDemand> demands;
    private HeadTitle headTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_demand);
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.demandRecyclerView);
        pageView = (DefaultPageView) findViewById(R.id.pageView);
        // Sets the icon and tip text that the page view shows when the list is empty.
        pageView.setEmptyView(R.drawable.icon_default_page_view_demand, R.string.demand_null_tip);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setLoadingMoreProgressStyle(2);
        adapter = new AllHouseDemandAdapter(mContext, R.layout.activity_all_house_item2);
        recyclerView.setAdapter(adapter);

        // The PageLoader gets this activity as its PageRequestListener, so its page requests
        // arrive in requestPage below.
        pageLoader = new PageLoader<>(recyclerView, pageView, adapter, this);
        pageLoader.setLoadMoreEnabled(false);
        headTitle = (HeadTitle) findViewById(R.id.headTitle);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.my_newhouse_demand);

        loadDemands(true);
    }

    @Override
    protected void setListener() {
        adapter.setItemClickListener(new MyDemandItemClickListener(this));
    }

    @Override
    protected void processLogic() {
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
    public void onReceive(BaseResponse response) {
        // A broadcast with status 5 reloads the list without the dialog, because false is passed.
        if (response.getStatus() == 5) {
            loadDemands(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * loading only decides whether the progress dialog is shown. onResponse dismisses the dialog
     * for every reply.
     */
    private void loadDemands(boolean loading){
        Call call = ApiClient.getInstance()
                .getKberApi().getMydemand();
        // 2131558416 identifies the demand list request in onResponse
        ApiRequest request =
                new ApiRequest<>(call, 2131558416, this);
        if (loading){
            showDialog();
        }
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Dismisses before the status check, so a failed or unrelated reply also closes the dialog
        // opened in loadDemands.
        dismissDialog();
        KResponseResult result = (KResponseResult) response.getData();
        if (response.getStatus() == 2131558416) {
            // On a non-zero code, demands keeps its previous value, which is null before the first
            // success. The loader still receives it, and the empty view is updated from that code.
            if (result.getCode() == 0) {
                demands = (List) result.getData();
            }
            pageLoader.loadData(demands);
            pageLoader.updateEmptyView(result.getCode());
        }
    }

    @Override
    public void requestPage(int pageNo, int pageSize, boolean loading) {
        loadDemands(loading);
    }
}
