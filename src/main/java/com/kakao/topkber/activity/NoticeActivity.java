/*
 * Shows the user's notices as a paged list. initView binds the adapter to the items list and
 * builds a PageLoader that calls back into requestPage. initData fetches the first page, and each
 * reply comes back through onResponse, which takes the NoticeList out of the result and passes it,
 * with the result code, to the PageLoader. Replies are told apart by the integer status tag given
 * to each ApiRequest, and onResponse acts only on the notice-list tag.
 */
package com.kakao.topkber.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.topkber.utils.PageLoader;
import com.kakao.topkber.utils.PageRequestListener;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.NoticeInfoAdapter;
import com.kakao.topkber.model.bean.NoticeInfo;
import com.kakao.topkber.model.bean.NoticeList;
import com.kakao.topkber.model.bean.UserNoticeId;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.topkber.view.DefaultPageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 消息提醒
 * 
 */
public class NoticeActivity extends BaseActivity implements PageRequestListener {
	private XRecyclerView recyclerView;
	private DefaultPageView pageView;
	private PageLoader<NoticeInfo> pageController;
	NoticeInfoAdapter adapter;
	private HeadTitle headTitle;
	private Context context;
	private List<NoticeInfo> notices;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_notice);
		// Read by initView when the adapter is built.
		context = this;
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void initView() {
		 headTitle = (HeadTitle) findViewById(R.id.headtitle);
		 recyclerView = (XRecyclerView) findViewById(R.id.rv_notice);
		 pageView = (DefaultPageView) findViewById(R.id.defpage_notice);
		 recyclerView.setLayoutManager(new LinearLayoutManager(this));
		 recyclerView.setRefreshProgressStyle(2);
		 recyclerView.setLoadingMoreProgressStyle(2);
		 // items is initialised when the object is constructed, so it is non-null here even though
		 // it is declared further down.
		 adapter = new NoticeInfoAdapter(context,R.layout.item_main_message,items);
		 recyclerView.setAdapter(this.adapter);
		 // The PageLoader gets this activity as its PageRequestListener, so the page requests it
		 // makes arrive at requestPage.
		 pageController = new PageLoader<NoticeInfo>(recyclerView,pageView,adapter,this);
	}

	@Override
	protected void initData() {
		headTitle.setTitleTvString("通知");
		// The first load always requests page 1 with 20 items and shows the progress dialog. Later
		// pages arrive through requestPage.
		loadNotices(true, 1, 20);
	}

	@Override
	public void onReceive(BaseResponse response) {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void setListener() {
		adapter.setItemClickListener(new NoticeItemClickListener(this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Only forwards the click to the analytics agent; no view is handled here.
		VdsAgent.onClick(this, v);
	}

	List<NoticeInfo> items = new ArrayList<NoticeInfo>();


	/**
	 * Tags the paged request with the notice-list status so onResponse can recognise the reply;
	 * when a dialog is asked for, it opens before the call runs and closes in onResponse.
	 */
	private void loadNotices(boolean showDialog, int pageIndex, int pageSize) {
		Call call = ApiClient
				.getInstance().getKberApi().getNotice(pageIndex, pageSize);
		ApiRequest request = new ApiRequest<>(
				call, 2131558465, this);// 请求接口
		if (showDialog) {
			showDialog();
		}
		request.execute();
	}

	/**
	 * Sends a read mark for one notice without opening a dialog; its reply carries a different
	 * tag, so onResponse only dismisses the dialog for it.
	 */
	final void markNoticeRead(int noticeId) {
		Call call = ApiClient.getInstance().getKberApi()
				.readNotice(new UserNoticeId(noticeId));
		ApiRequest request = new ApiRequest<>(
				call, 2131558491, this);
		request.execute();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(BaseResponse response) {
		// Runs for every reply, whatever its tag.
		dismissDialog();
		if (response.getStatus() == 2131558465) {
			KResponseResult responseResult = (KResponseResult) response.getData();
			if (responseResult.getCode() == 0) {
				if (responseResult.getData() instanceof NoticeList) {
					NoticeList noticeList = (NoticeList) responseResult.getData();
					// notices is replaced only by a successful NoticeList; otherwise loadData gets
					// the list kept from an earlier reply, or null before any.
					if (noticeList != null)
						notices = noticeList.getList();
				}
			}
			pageController.loadData(notices);
			// The raw result code, 0 on success, is passed on as well, even when the list above
			// was not replaced.
			pageController.updateEmptyView(responseResult.getCode());
		}
	}

	@Override
	public void requestPage(int currentPage, int pageSize, boolean showDialog) {
		// Reorders the listener's arguments into loadNotices' order: dialog flag first, then page
		// and size.
		loadNotices(showDialog,currentPage, pageSize);
	}
}
