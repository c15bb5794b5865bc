/*
 * Lists the financial products for the city stored in preferences, and closes itself once an
 * application has succeeded. initData requests the products, and onResponse hands the list to the
 * adapter. Item clicks go to a FinanceItemClickListener built with this activity. FINANCE is the
 * extra key under which a FinanceInfo travels to the apply and success screens.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.util.PrefsStore;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.FinanceInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.view.HeadTitle;

import java.util.List;

import retrofit2.Call;

public class FinanceListActivity extends BaseActivity {

    private HeadTitle headTitle;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<FinanceInfo> financeAdapter;
    /**
     * Extra key read by FinanceApplyActivity and FinanceApplySuccessActivity to get the chosen
     * FinanceInfo.
     */
    public static final String FINANCE = "finance";
    /**
     * Read from the isFindingBroker extra, defaulting to false.
     */
    boolean isFindingBroker = false;
    /**
     * Holds the list from the last successful reply. It is package-private, next to the item
     * listener that receives this activity.
     */
    List<FinanceInfo> financeList;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_finance_list);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        isFindingBroker = getIntent().getBooleanExtra("isFindingBroker", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        financeAdapter = new FinanceListAdapter(this, this, R.layout.item_finance_list);
        recyclerView.setAdapter(financeAdapter);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString("金融贷款");
        loadProducts();
    }

    @Override
    protected void setListener() {
        financeAdapter.setItemClickListener(new FinanceItemClickListener(this));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {
        // FinanceApplyActivity posts status 17 after a successful apply, so this list does not
        // stay open behind the success screen.
        if (message.getStatus() == 17) {
           finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

    }

    private void loadProducts() {
        PrefsStore prefs = PrefsStore.getInstance();
        // Uses the same key and fallback of 112 as FinanceApplyActivity, so the listed products
        // and the application refer to the same city.
        int cityId = prefs.getInt("select_city_id_new", 112);
        Call call = ApiClient.getInstance().getKberApi()
                .getFinancialProducts(cityId);

        ApiRequest request = new ApiRequest<>(call, R.id.request_financial_products, this);
        request.execute();
        showDialog();
    }

    @Override
    public void onResponse(BaseResponse message) {
        dismissDialog();

        if (message.getStatus() == R.id.request_financial_products) {
            KResponseResult apiResp = (KResponseResult) message.getData();
            if (apiResp.getCode() == 0) {
                // A raw cast that takes the reply data as the FinanceInfo list. A non-zero code
                // leaves the adapter's current data in place.
                financeList = (List) apiResp.getData();
                financeAdapter.setData(financeList);
            }
        }
    }

}
