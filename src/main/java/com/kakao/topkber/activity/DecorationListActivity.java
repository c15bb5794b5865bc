/*
 * Shows the decoration list for the selected city in a recycler view. loadDecorations sends one
 * request for the whole list, and onResponse hands the items to PageLoader, which fills the
 * adapter and the empty-state page view. PageLoader calls requestPage back to reload. Load-more is
 * turned off, so every reload fetches the full list again.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.util.PrefsStore;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.DecorationAdapter;
import com.kakao.topkber.model.bean.Decoration;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.PageLoader;
import com.kakao.topkber.utils.PageRequestListener;
import com.kakao.topkber.view.DefaultPageView;
import com.kakao.topkber.view.HeadTitle;

import java.util.List;

import retrofit2.Call;

/**
 * 装修宝活动
 *
 */
public class DecorationListActivity extends BaseActivity implements PageRequestListener {

    private HeadTitle headTitle;
    private XRecyclerView recyclerView;
    private DefaultPageView pageView;
    private DecorationAdapter adapter;
    private PageLoader pagingHelper;
    /**
     * Last list received; it is kept when a reply carries no data, so the previous items are
     * passed to loadData again.
     */
    List<Decoration> decorations;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_decoration_list);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head);
        recyclerView=(XRecyclerView) findViewById(R.id.recycler_view);
        pageView = (DefaultPageView) findViewById(R.id.page_item);
        headTitle.setTitleTvString("装修宝");
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DecorationAdapter(this,R.layout.item_decorate_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(false);
        // PageLoader ties the list, the empty-page view and the adapter together and calls
        // requestPage on this activity.
        pagingHelper = new PageLoader(recyclerView,pageView, adapter,this);
    }

    @Override
    protected void initData() {
        loadDecorations(true);
    }

    //加载装修宝列表
    private void loadDecorations(boolean isLoadingViewShow) {
        // Falls back to city id 112 when no city has been stored under select_city_id_new.
        int city_id =PrefsStore.getInstance().getInt( "select_city_id_new", 112);//城市id
        Call<KResponseResult<InfoList<Decoration>>>call=ApiClient.getInstance().getKberApi().getDecorationList(city_id);
       //发起请求
       new ApiRequest<KResponseResult<InfoList<Decoration>>> (call,R.id.request_decoration_list, this).execute();
       if(isLoadingViewShow){
          dismissDialog();
       }
    }
    
    @Override
    protected void setListener() {
        adapter.setItemClickListener(new DecorationItemClickListener(this));
    }

    @Override
    protected void processLogic() {
     
    }

    @Override
    public void onReceive(BaseResponse response) {
        // A status of 2 closes the screen.
        if (response.getStatus() == 2) {
        	finish();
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
	public void onResponse(BaseResponse response) {
		dismissDialog();
		KResponseResult<InfoList<Decoration>> dataResponse=(KResponseResult<InfoList<Decoration>>) response.getData();
		// Only replies to the list request with a present result object are used; updateEmptyView
		// receives the response code as well as the list.
		if(dataResponse!=null&&response.getStatus()==R.id.request_decoration_list){
			InfoList<Decoration> decorationList=dataResponse.getData();
			if(decorationList!=null){
				decorations=decorationList.getList();
				
			}
			pagingHelper.loadData(decorations);
			pagingHelper.updateEmptyView(dataResponse.getCode());
		}
	}
	@Override
	public void requestPage(int index, int count, boolean isLastPage) {
		loadDecorations(false);
	}
}
