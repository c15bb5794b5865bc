package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.HouseInfoAdapter;
import com.kakao.topkber.model.bean.HouseInfo;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.PageLoader;
import com.kakao.topkber.utils.PageRequestListener;
import com.kakao.topkber.view.DefaultPageView;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.topkber.view.dialog.OptionDialog;
import com.kakao.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Lists the user's house reports and lets a long press delete one. initData reads a one-time
 * prompt flag from PrefsStore and requests the list. Replies arrive in onResponse, told apart by
 * request id: get_build_list or delete_build_report. PageLoader drives the recycler, empty view
 * and adapter; with load-more off, every requestPage reloads the whole list. When the list first
 * reaches MAX_ITEM rows, a prompt slides up, the flag is saved, and a hide task is posted on the
 * shared handler.
 */
public class BuildListActivity extends BaseActivity implements PageRequestListener {
    /**
     * Delay in milliseconds before hidePromptTask runs after the prompt appears.
     */
    public static final int DELAY_MILLIS = 5000;
    private static final String kEY_BUILDING_PROMPT = "show_build_list_prompt";
    /**
     * Boxed Integer, unboxed when compared against adapter.getItemCount().
     */
    private static final Integer MAX_ITEM = 10;
    private HeadTitle headTitle;
    private XRecyclerView recyclerView;
    private DefaultPageView pageView;
    private BaseRecyclerAdapter adapter;
    private PageLoader pagingHelper;
    /**
     * Row removed from the adapter when a delete succeeds, so it must hold the row chosen for
     * deletion before deleteHouse replies.
     */
    public HouseInfo houseInfo;
    /**
     * Set by a status-13 broadcast and consumed in onResume, so the reload waits until the screen
     * is visible again.
     */
    private boolean needRefresh = false;
    TextView promptView;
    private boolean promptShown;
    private Runnable hidePromptTask = new BuildListHideAnimTask(this);
    private List<HouseInfo> houseInfos;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_build_list);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_build_list);
        promptView = (TextView) findViewById(R.id.tv_build_report_prompt);
        pageView = (DefaultPageView) findViewById(R.id.pv_build_list);
        pageView.setEmptyContent(R.drawable.ic_empty_house,R.string.empty_prompt_build);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(2);
        adapter = new HouseInfoAdapter(mContext, R.layout.item_house_info_layout);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.build_title);
        promptShown = PrefsStore.getInstance().getBoolean(kEY_BUILDING_PROMPT, false);
        loadHouseList(true);
    }

    @Override
    protected void setListener() {
        adapter.setItemClickListener(new BuildListItemClickListener(this));
        adapter.setItemLongClickListener(new BuildListItemLongClickListener(this));
        // pagingHelper must exist before the first get_build_list reply arrives, because
        // onResponse calls it unconditionally.
        pagingHelper = new PageLoader(recyclerView, pageView, adapter, this);
        pagingHelper.setLoadMoreEnabled(false);
    }

    void showActionDialog(final int position) {
        List<String> actions = new ArrayList<>();
        actions.add(getString(R.string.prompt_delete_broker));
        actions.add(getString(R.string.cancel));
        // The dialog lists delete and cancel; BuildDeleteDialogListener gets the tapped row's
        // position.
        new OptionDialog(mContext, null, actions, new BuildDeleteDialogListener(this,position)).show();
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onReceive(BaseResponse response) {
        if (response.getStatus() == 13) {
            needRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before reloading, so a later resume without a new broadcast does
            // not reload again.
            needRefresh = false;
            loadHouseList(true);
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




    private void loadHouseList(boolean showProgress) {
        Call call = ApiClient.getInstance().getKberApi().getHouseList();
        new ApiRequest(call, R.id.get_build_list, this).execute();
        if (showProgress) showDialog();
    }

    final void deleteHouse(int id) {
        Call call = ApiClient.getInstance().getKberApi().deleteHouse(id);
        new ApiRequest(call, R.id.delete_build_report, this).execute();
        showDialog();
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The progress dialog is dismissed for both request ids before the result is checked.
        dismissDialog();
        // Both request ids are expected to carry a KResponseResult; another data type would fail
        // this cast.
        KResponseResult result = (KResponseResult) response.getData();
        if (response.getStatus() == R.id.get_build_list) {
            if (result.getCode() == 0) {
                InfoList buildReportInfoList = (InfoList) result.getData();
                if (buildReportInfoList != null) {
                    houseInfos = buildReportInfoList.getList();
                    if (houseInfos == null || houseInfos.size() < 1) {
                        adapter.setData(houseInfos);
                    }
                }
            }
            // houseInfos is a field, so when the code is non-zero the list from the previous
            // successful load is passed again.
            pagingHelper.loadData(houseInfos);
            pagingHelper.updateEmptyView(result.getCode());
            // Example: with 10 rows and promptShown false the prompt appears; with 9 rows, or once
            // the saved flag is true, it does not.
            if (adapter.getItemCount() >= MAX_ITEM && !promptShown) {
                promptShown = true;
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                promptView.setAnimation(anim);
                promptView.setVisibility(View.VISIBLE);
                PrefsStore.getInstance().putBoolean(kEY_BUILDING_PROMPT, true);
                // The task is posted on the shared handler, and onDestroy removes it if it is
                // still pending.
                handler.postDelayed(hidePromptTask, BuildListActivity.DELAY_MILLIS);
            }
        } else if (response.getStatus() == R.id.delete_build_report) {
            // A failed delete or a null houseInfo leaves the rows untouched.
            if (result.getCode() == 0 && houseInfo != null) {
                adapter.getData().remove(houseInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestPage(int pageNo, int pageSize, boolean showProgress) {
        // Page number and size are ignored; each request reloads the full list.
        loadHouseList(showProgress);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending hide task so it cannot run after the activity is destroyed.
        handler.removeCallbacks(hidePromptTask);
        super.onDestroy();
    }
}
