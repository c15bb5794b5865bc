/*
 * Lists viewing plans for the matched broker, with a sell or a buy adapter chosen by the user's
 * demand type. initData reads the "isShowBanner" argument to show the cashback banner and choose
 * the empty-page text. Only for users whose isService is 1 does it record the demand type and
 * broker id, load the plans and register ViewPlanLoadListener on the list. loadPlans creates the
 * adapter once and sends the matching request, and onResponse ends the refresh, fills the adapter
 * and toggles the empty view.
 */
package com.kakao.topkber.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.util.ActivityNavigator;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.CashbackBuildListActivity;
import com.kakao.topkber.adapter.BuyViewPlanAdapter;
import com.kakao.topkber.adapter.SellViewPlanAdapter;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.DefaultPageView;

import retrofit2.Call;

public class ViewPlanFragment extends BFragment {

    XRecyclerView recyclerView;
    private DefaultPageView emptyView;
    private RelativeLayout cashbackLayout;

    private boolean showBanner;
    /**
     * Stays 0 unless initData runs for a service user; for any value other than 1 or 2, loadPlans
     * creates no adapter and sends no request.
     */
    private int userDemandType;//1:sell		2:buy
    private BaseRecyclerAdapter planAdapter;

    /**
     * 0 until it is set from the matched broker in initData; it is the id sent in both arrangement
     * requests.
     */
    private int brokerId = 0;

    @Override
    public int loadView() {
        return R.layout.fragment_view_plan;
    }

    @Override
    public void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.plans_list);
        emptyView = (DefaultPageView) view.findViewById(R.id.tips_empty);
        cashbackLayout = (RelativeLayout) view.findViewById(R.id.control_cashback);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshProgressStyle(2);
        // Loading more is disabled, so the list only refreshes.
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void setListener() {
        cashbackLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle params = getArguments();
        if (params != null) {
            showBanner = params.getBoolean("isShowBanner", false);
        }

        // The banner flag also chooses the empty-page text shown when there are no plans.
        if (showBanner) {
            cashbackLayout.setVisibility(View.VISIBLE);
            emptyView.setEmptyContent(R.drawable.kakao__biao, R.string.text_tips_shimandao);
        } else {
            cashbackLayout.setVisibility(View.GONE);
            emptyView.setEmptyContent(R.drawable.kakao__biao, R.string.text_tips_kong1);
        }

        // Users whose isService is not 1 get no request and see the empty view at once.
        if (UserManager.getInstance().getUserInfo().getIsService() == 1) {
            //1:sell		2:buy
            userDemandType = UserManager.getInstance().getUserInfo().getUserDemandType();
            brokerId = UserManager.getInstance().getMatchedBroker().getBrokerId();
            loadPlans(true);
            recyclerView.setLoadingListener(new ViewPlanLoadListener(this));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is created on the first call and reused by later reloads. The flag only controls
     * the loading dialog: initData passes true, and the event-driven reloads in onReceive pass
     * false.
     */
    final void loadPlans(boolean loadCache) {
        if (userDemandType == 1) {
            if (planAdapter == null) {
                planAdapter = new SellViewPlanAdapter(context, R.layout.item_view_plan);
                recyclerView.setAdapter(planAdapter);
            }
            loadSellArrangements(loadCache);
        } else if (userDemandType == 2) {
            if (planAdapter == null) {
                planAdapter = new BuyViewPlanAdapter(context, R.layout.item_view_plan);
                recyclerView.setAdapter(planAdapter);
            }
            loadBuyArrangements(loadCache);
        }
    }

    @Override
    public void onReceive(BaseResponse response) {
        // An event with status 8, or with status 9 and code 11, reloads the plans without showing
        // the dialog.
        if (response.getStatus() == 9 &&
                response.getCode() == 11) {
            loadPlans(false);
        } else if (response.getStatus() == 8) {
            loadPlans(false);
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
        if (v.getId() == R.id.control_cashback) {
            ActivityNavigator.getInstance().startActivity(getActivity(), CashbackBuildListActivity.class);
        }
    }

    private void loadBuyArrangements(boolean loadingProgress) {
        Call call = ApiClient.getInstance().getKberApi().getBuyArrangement(brokerId);
        ApiRequest request = new ApiRequest<>(call, R.id.id_request_buy_arrangements, this);
        if (loadingProgress) {
            showDialog();
        }
        request.execute();
    }

    private void loadSellArrangements(boolean loadingProgress) {
        Call call = ApiClient.getInstance().getKberApi().getSellArrangement(brokerId);
        // Sell requests reuse the buy-arrangements request id, so onResponse tells the two replies
        // apart by userDemandType, not by status.
        ApiRequest request = new ApiRequest<>(call, R.id.id_request_buy_arrangements, this);
        if (loadingProgress) {
            showDialog();
        }
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The dialog is dismissed even on a reload where it was never shown.
        dismissDialog();
        if (response.getStatus() == R.id.id_request_buy_arrangements) {
            // Called before the result code is checked, so the refresh ends even when the request
            // fails.
            recyclerView.refreshComplete();
            KResponseResult result = (KResponseResult) response.getData();
            if (result.getCode() == 0) {
                //1:sell		2:buy
                if (userDemandType == 2) {
                    // A null InfoList leaves the adapter's previous rows in place; only a non-null
                    // list replaces them.
                    InfoList buyArrangementsInfoList = (InfoList) result.getData();
                    if (buyArrangementsInfoList != null)
                        planAdapter.setData(buyArrangementsInfoList.getList());
                } else if (userDemandType == 1) {
                    InfoList sellArrangementsInfoList = (InfoList) result.getData();
                    if (sellArrangementsInfoList != null)
                        planAdapter.setData(sellArrangementsInfoList.getList());
                }
                // The empty view shows whenever the adapter holds no rows, e.g. after a reply with
                // an empty list or a failed first load.
                if (planAdapter != null && planAdapter.getDataCount() > 0) emptyView.setVisibility(View.GONE);
                else emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
