/*
 * Shows a broker's deal ranking as a vertical list filled from details.getDealList(). onCreate
 * reads the details from the "broker_details" argument, and there is no factory here. Whoever
 * creates the fragment must put a NewBrokerDetails under that key before it is added, because
 * onCreateView reads details directly.
 */
package com.kakao.topkber.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.topkber.view.CustomLinearLayoutManager;

/**
 * 经纪人成交排行
 */

@Instrumented
public class BrokerDealFragment extends Fragment {

  private static final String ARG_BROKER_DETAILS = "broker_details";
  private NewBrokerDetails details;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    details = (NewBrokerDetails) getArguments().getSerializable(ARG_BROKER_DETAILS);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_broker_deal, container, false);

    RecyclerView dealList = (RecyclerView) root.findViewById(R.id.deal_list_recycler_view);
    // Nested scrolling is off, so the list moves with its parent instead of scrolling by itself.
    dealList.setNestedScrollingEnabled(false);
    dealList.setLayoutManager(new CustomLinearLayoutManager(
        getContext(), LinearLayoutManager.VERTICAL, false));

    dealList.setAdapter(new BrokerDealAdapter(
        this, getContext(), R.layout.item_conent_deal_rank, details.getDealList()));

    return root;
  }

  /**
   * Lifecycle and visibility events are passed on to GrowingIO's VdsAgent.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    VdsAgent.onFragmentHiddenChanged(this, hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    VdsAgent.onFragmentPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    VdsAgent.onFragmentResume(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
  }
}
