/*
 * Shows the user's brokers in a pull-to-refresh list with load-more turned off. loadBrokers sends
 * the get_broker_list request with this fragment as listener. onResponse then shows the empty view
 * when the list is null or empty, or the error view with a retry button when the code is not zero.
 * Otherwise it stores the list, shows it and starts a thread running BrokerListToChatRunnable.
 * onReceive reloads on status events and tells the ItemSelectListener which index to deselect, so
 * setCallback must be called before such an event arrives.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.xrecyclerview.XRecyclerListener;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.bean.KResponseResult;
import com.kakao.interfaces.OnResponseListener;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.BrokerListAdapter;
import com.kakao.topkber.model.bean.BrokerListItem;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.topkber.view.dialog.OverallDialog;
import com.kakao.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 经纪人list
 */

public class BrokerListFragment extends BFragment implements XRecyclerListener,
    OnResponseListener {

  HeadTitle headTitle;
  RelativeLayout emptyLayout;
  RelativeLayout errorLayout;
  XRecyclerView recyclerView;
  BrokerListAdapter adapter;
  /**
   * Set through setCallback; onReceive calls it directly, so it must be set first.
   */
  ItemSelectListener callback;
  /**
   * Replaced, not appended to, by each successful response.
   */
  List<BrokerListItem> brokers = new ArrayList<>();

  public static BrokerListFragment newInstance() {
    BrokerListFragment fragment = new BrokerListFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_brokerlist, container, false);

    headTitle = (HeadTitle) root.findViewById(R.id.head_title);
    headTitle.setTitleTvString("我的管家");
    headTitle.setBackBtnBg(false);

    // errorLayout holds the click-to-retry text view; emptyLayout is the no-data view.
    errorLayout = (RelativeLayout) root.findViewById(R.id.layout_brokerlist_empty);
    emptyLayout = (RelativeLayout) root.findViewById(R.id.layout_brokerlist_emptydata);

    ((Button) root.findViewById(R.id.button_more_brokers)).setOnClickListener(new BrokerListMoreClickListener(this));

    recyclerView = (XRecyclerView) root.findViewById(R.id.recyclerview_broker_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setRefreshProgressStyle(2);
    recyclerView.setLoadingListener(this);
    recyclerView.setLoadingMoreEnabled(false);

    adapter = new BrokerListAdapter(getContext(), R.layout.item_broker_cardview, getActivity());
    recyclerView.setAdapter(adapter);

    // The first load starts only after the views are bound, because loadBrokers changes their
    // visibility.
    loadBrokers();

    return root;
  }

  /**
   * The view is built in onCreateView, so these BaseFragment hooks return 0 or do nothing.
   */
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
  public void onReceive(BaseResponse response) {
    // Statuses 1 and 2 both reload the list and differ only in the index passed to
    // notifyDeselected; status 12 shows a dialog only when a message is present (the push text
    // comes as the event's data); other statuses are ignored.
    if (response.getStatus() == 2) {
      loadBrokers();
      callback.notifyDeselected(1);
    } else if (response.getStatus() == 1) {
      loadBrokers();
      callback.notifyDeselected(0);
    } else if (response.getStatus() == 12) {
      if (!TextUtils.isEmpty((String) response.getData()))  {
        Intent mIntent = new Intent(getActivity(), OverallDialog.class);
        mIntent.putExtra("message", (String) response.getData());
        mIntent.putExtra("is_one", true);
        mIntent.putExtra("isBreakBroker", true);
        startActivity(mIntent);
      }
      // For status 12 the deselect call runs whether or not the dialog was shown.
      callback.notifyDeselected(1);
    }
  }

  final void loadBrokers() {
    emptyLayout.setVisibility(View.GONE);
    // During a load errorLayout stays visible and emptyLayout hidden until onResponse decides what
    // to show.
    errorLayout.setVisibility(View.VISIBLE);

    Call<KResponseResult<InfoList<BrokerListItem>>> call = ApiClient.getInstance().getKberApi().getBrokerList();
    ApiRequest<KResponseResult<InfoList<BrokerListItem>>> request = new ApiRequest<>(
        call, R.id.get_broker_list, this);
    request.execute();
  }

  private void showRetryButton() {
    TextView retryBtn = (TextView) errorLayout.findViewById(R.id.textview_click_to_refresh);
    retryBtn.setText(AppContextHolder.getContext().getString(R.string.text_click_to_retry));
    retryBtn.setClickable(true);
    // The retry view becomes clickable only here, after a failed response.
    retryBtn.setOnClickListener(new BrokerListRefreshClickListener(this,  retryBtn));
  }

  private void showList() {
    emptyLayout.setVisibility(View.GONE);
    errorLayout.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);

    // Ends any pull-to-refresh still in progress before the new data is bound.
    recyclerView.refreshComplete();

    adapter.setData(brokers);

    // A new worker thread starts after every successful load, including each refresh.
    startWorker();
  }

  private void showEmptyOrError(boolean isNetworkError) {
    recyclerView.setVisibility(View.GONE);
    // true comes from a non-zero response code and shows the retry view; false means a successful
    // reply with no brokers.
    if (isNetworkError) {
      emptyLayout.setVisibility(View.GONE);
      errorLayout.setVisibility(View.VISIBLE);
      showRetryButton();
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
      errorLayout.setVisibility(View.GONE);
    }
  }

  public void setCallback(ItemSelectListener callback) {
    this.callback = callback;
  }

  /**
   * Does nothing until onCreateView has created the adapter.
   */
  public void refreshList() {
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @Override
  public void onResponse(BaseResponse response) {
    // Responses for any other request id are ignored.
    if (response.getStatus() == R.id.get_broker_list) {
      KResponseResult<InfoList<BrokerListItem>> data =
          (KResponseResult<InfoList<BrokerListItem>>) response.getData();
      if (data.getCode() == 0) {
        InfoList<BrokerListItem> mData = data.getData();
        // A null or empty list counts as no data, not as an error.
        if (mData.getList() == null || mData.getList().size() <= 0) {
          showEmptyOrError(false);
        } else {
          brokers = mData.getList();
          showList();
        }
      } else {
        showEmptyOrError(true);
      }
    }
  }

  /**
   * Pull-to-refresh reruns the full load; onLoadMore stays empty because loading more is disabled.
   */
  @Override
  public void onRefresh() {
    loadBrokers();
  }

  @Override
  public void onLoadMore() {

  }

  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // Clicks are only reported to GrowingIO; no click behaviour is defined here.
    VdsAgent.onClick(this, view);
  }

  private void startWorker() {
    new Thread(new BrokerListToChatRunnable(this)).start();
  }
}
