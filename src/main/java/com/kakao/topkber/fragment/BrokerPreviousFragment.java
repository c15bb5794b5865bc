/*
 * Lists the brokers the user has dealt with before, reading first from DataCache and going to the
 * server only when no cached list is found. onCreateView wires the XRecyclerView, DefaultPageView
 * and PageLoader, then either feeds the cached list to PageLoader or calls requestPreviousBrokers.
 * onResponse keeps a non-empty server list, starts BrokerPreviousToChatRunnable on a background
 * thread and caches the list under the class's simple name, the same key onCreateView reads.
 * PageLoader calls requestPage back on refresh, which repeats the whole request because load-more
 * is turned off.
 */
package com.kakao.topkber.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.bean.KResponseResult;
import com.kakao.interfaces.OnResponseListener;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.PreviousBrokerAdapter;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.PreviousBroker;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.DataCache;
import com.kakao.topkber.utils.PageLoader;
import com.kakao.topkber.utils.PageRequestListener;
import com.kakao.topkber.view.DefaultPageView;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 曾经经纪人
 */
public class BrokerPreviousFragment extends BFragment implements OnResponseListener, PageRequestListener {
    XRecyclerView recyclerView;
    PreviousBrokerAdapter adapter;

    /*
     * 页面显示view
     */
    private DefaultPageView pageView;
    /**
     * 页面加载/刷新控制器
     */
    private PageLoader pageLoader;
    /*
     * 缓存管理
     */
    private DataCache cacheManager;

    /**
     * Replaced in onCreateView by the cached value, which is null when nothing is cached, and
     * later by each non-empty server list.
     */
    ArrayList<PreviousBroker> previousBrokers = new ArrayList<>();


    public static BrokerPreviousFragment newInstance() {
        BrokerPreviousFragment fragment = new BrokerPreviousFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broker_previous, container, false);

        /*
         * 设置页面显示的样式
         */
        pageView = (DefaultPageView) view.findViewById(R.id.pageview);
        pageView.setEmptyView(R.drawable.tip, R.string.broker_previou_empty_tips);

        recyclerView = (XRecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshProgressStyle(2);
        // Load-more is disabled on both the list and PageLoader, so only a refresh leads to
        // requestPage.
        recyclerView.setLoadingMoreEnabled(false);

        //经纪人列表
        adapter = new PreviousBrokerAdapter(getActivity(), getContext(), R.layout.listview_collect_item);

        pageLoader = new PageLoader<>(recyclerView, pageView, adapter, this);
        pageLoader.setLoadMoreEnabled(false);

        recyclerView.setAdapter(adapter);

        /**
         * 初始化缓存管理
         */
        cacheManager = DataCache.getInstance(context);
        //初始化
        previousBrokers = (ArrayList<PreviousBroker>) cacheManager.get(BrokerPreviousFragment.class.getSimpleName());
        // The cache key is the simple class name, the same key onResponse writes under; a cached
        // non-empty list is shown directly with the empty view state set from 0, otherwise the
        // list is requested with a progress dialog.
        if (previousBrokers != null && previousBrokers.size() > 0) {
            pageLoader.loadData(previousBrokers);
            pageLoader.updateEmptyView(0);
        } else {
            requestPreviousBrokers(true);
        }

        return view;
    }

    @Override
    public int loadView() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onReceive(BaseResponse res) {

    }


    private void requestPreviousBrokers(boolean needProgress) {
        Call<KResponseResult<InfoList<PreviousBroker>>> call = ApiClient.getInstance().getKberApi().getPreviousBroker();
        // The R.id.request_previousbrokers tag comes back as the response status, which onResponse
        // checks before casting the data.
        ApiRequest request = new ApiRequest(call, R.id.request_previousbrokers, this);
        if (needProgress) {
            showDialog();
        }
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The dialog is dismissed on every response, including one from a request started without
        // a dialog.
        dismissDialog();
        if (response.getStatus() == R.id.request_previousbrokers) {
            KResponseResult<InfoList<PreviousBroker>> result = (KResponseResult<InfoList<PreviousBroker>>) response.getData();
            InfoList<PreviousBroker> dataList = result.getData();
            // A missing or empty server list leaves previousBrokers and the cache as they were,
            // and only the empty view state follows the new result code.
            if (dataList != null && dataList.getList() != null && dataList.getList().size() > 0) {
                previousBrokers = (ArrayList<PreviousBroker>) dataList.getList();
                fillInImage();
                String key = BrokerPreviousFragment.class.getSimpleName();
                // The third argument 86400 is passed to DataCache together with the list.
                cacheManager.put(key, previousBrokers, 86400);
            }
            pageLoader.loadData(previousBrokers);
            pageLoader.updateEmptyView(result.getCode());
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

    private void fillInImage() {
        new Thread(new BrokerPreviousToChatRunnable(this)).start();
    }

    @Override
    public void requestPage(int pageId, int pageSize, boolean showLoading) {
        // pageId and pageSize are ignored: every request fetches the full list, showing the
        // progress dialog only when showLoading is true.
        requestPreviousBrokers(showLoading);
    }


}
