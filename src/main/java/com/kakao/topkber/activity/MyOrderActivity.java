/*
 * Shows the list returned by getOrderList as one list with no paging. initView builds the list,
 * its empty view and an OrderInfoAdapter into a PageLoader with load-more disabled. initData shows
 * the title and calls loadOrders with the dialog. onResponse picks out the reply by its request
 * id, unwraps the InfoList and passes its orders to the PageLoader. Reloads come from requestPage
 * and from a matching broadcast in onReceive.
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
import com.kakao.topkber.adapter.OrderInfoAdapter;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.OrderInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.PageLoader;
import com.kakao.topkber.utils.PageRequestListener;
import com.kakao.topkber.view.DefaultPageView;
import com.kakao.topkber.view.HeadTitle;

import java.util.List;

import retrofit2.Call;

public class MyOrderActivity extends BaseActivity implements PageRequestListener {

    private XRecyclerView recyclerView;
    private DefaultPageView pageView;
    private BaseRecyclerAdapter adapter;
    private HeadTitle headTitle;
    private PageLoader<OrderInfo> pageLoader;
    private List<OrderInfo> orders;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.headTitle);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(2);
        pageView = (DefaultPageView) findViewById(R.id.pageView);
        adapter = new OrderInfoAdapter(mContext, R.layout.layout_order_info_item);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(R.drawable.icon_default_page_view_order, R.string.order_null_tip);
        pageLoader = new PageLoader<>(recyclerView, pageView, adapter, this);
        // Only whole-list reloads reach requestPage; the loader never asks for a next page.
        pageLoader.setLoadMoreEnabled(false);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.my_order);
        loadOrders(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        adapter.setItemClickListener(new MyOrderItemClickListener(this));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {
        // Only a broadcast with status 9 and code 10 reloads the list, and that reload shows the
        // progress dialog.
        if (response.getStatus() == 9 && response.getCode() == 10) {
            loadOrders(true);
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

    private void loadOrders(boolean loading){
        Call call = ApiClient.getInstance()
                .getKberApi().getOrderList();
        // 2131558463 identifies the order list request in onResponse
        ApiRequest request =
                new ApiRequest<>(call, 2131558463, this);
        if (loading){
            showDialog();
        }
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Runs before the status check, so any reply closes the dialog.
        dismissDialog();
        KResponseResult result =
                (KResponseResult) response.getData();

        if (response.getStatus() == 2131558463) {
            if (result.getCode() == 0){
                InfoList list = (InfoList) result.getData();
                // A successful code with a null InfoList leaves orders unchanged instead of
                // clearing it.
                if (list != null){
                    orders = list.getList();
                }
            }
            // Runs on failure too, with the last loaded orders, which are null before the first
            // success, so the empty view reflects the result code.
            pageLoader.loadData(orders);
            pageLoader.updateEmptyView(result.getCode());
        }
    }

    @Override
    public void requestPage(int pageNo, int pageSize, boolean loading) {
        loadOrders(loading);
    }
}
