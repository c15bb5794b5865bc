/*
 * Shows a broker's business ability: skills, service, viewing and satisfaction figures, three
 * animated deal-count dials, up to three deal areas with bars, and a service list. newInstance
 * passes the details object as a serializable argument, and onCreate reads it back before
 * onCreateView uses it. initProgressViews binds the dials and posts progressRunnable on handler.
 * handleMessage treats msg.arg1 as a percentage, moves all three dials and counts to it, and
 * queues the runnable again every 20 ms until arg1 reaches 100. onDestroy clears anything still
 * queued.
 */
package com.kakao.topkber.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.widget.RoundProgressBar;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.topkber.utils.StringHelper;
import com.kakao.topkber.view.StripProgressBar;

import java.util.List;

/**
 * 经纪人业务能力
 */

@Instrumented
public class BrokerBusinessAbilityFragment extends Fragment {

  private static final String ARG_BROKER_DETAILS = "broker_details";
  NewBrokerDetails details;
  RoundProgressBar allProgress;
  TextView allCountView;
  RoundProgressBar ninetyProgress;
  TextView ninetyCountView;
  RoundProgressBar thirtyProgress;
  TextView thirtyCountView;

  /**
   * Stores details under ARG_BROKER_DETAILS so it comes back in onCreate, including after the
   * system recreates the fragment from its arguments.
   */
  public static BrokerBusinessAbilityFragment newInstance(NewBrokerDetails details) {
    BrokerBusinessAbilityFragment fragment = new BrokerBusinessAbilityFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_BROKER_DETAILS, details);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreateView reads details, so the fragment must be created through newInstance; without
    // arguments getArguments() returns null here.
    details = (NewBrokerDetails) getArguments().getSerializable(ARG_BROKER_DETAILS);
  }

  /**
   * Fills up to three deal-area rows from the details' distribution list, each with a name, a
   * count in 单 and a bar.
   */
  private void bindDealPlates(View root) {
    LinearLayout dealPlateLayout1 = (LinearLayout) root.findViewById(R.id.view_deal_plates_1);
    LinearLayout dealPlateLayout2 = (LinearLayout) root.findViewById(R.id.view_deal_plates_2);
    LinearLayout dealPlateLayout3 = (LinearLayout) root.findViewById(R.id.view_deal_plates_3);

    // All rows start hidden, so rows past the list's length stay hidden, and a null or empty list
    // shows none.
    dealPlateLayout1.setVisibility(View.GONE);
    dealPlateLayout2.setVisibility(View.GONE);
    dealPlateLayout3.setVisibility(View.GONE);

    TextView dealPlateName1 = (TextView) root.findViewById(R.id.deal_plate_name_1);
    TextView dealPlateName2 = (TextView) root.findViewById(R.id.deal_plate_name_2);
    TextView dealPlateName3 = (TextView) root.findViewById(R.id.deal_plate_name_3);

    TextView dealPlateCountView1 = (TextView) root.findViewById(R.id.deal_plate_count_1);
    TextView dealPlateCountView2 = (TextView) root.findViewById(R.id.deal_plate_count_2);
    TextView dealPlateCountView3 = (TextView) root.findViewById(R.id.deal_plate_count_3);

    StripProgressBar dealPlateProgress1 = (StripProgressBar) root.findViewById(R.id.deal_plate_pb_1);
    StripProgressBar dealPlateProgress2 = (StripProgressBar) root.findViewById(R.id.deal_plate_pb_2);
    StripProgressBar dealPlateProgress3 = (StripProgressBar) root.findViewById(R.id.deal_plate_pb_3);

    List<NewBrokerDetails.BrokerDealPlateDistributeInfoListBean> plates = details.getBrokerDealPlateDistributeInfoList();
    if (plates == null || plates.size() == 0) return;

    // Only the first three areas are shown; indices past 2 match no case and are skipped.
    for (int i = 0; i < plates.size(); ++i) {
      switch (i) {
        case 0:
          dealPlateLayout1.setVisibility(View.VISIBLE);
          dealPlateName1.setText(plates.get(0).getPlateName());
          dealPlateCountView1.setText(plates.get(0).getNum() + "单");
          // The first area sets the scale, so its bar is always full.
          dealPlateProgress1.setProgress(100);
          break;
        case 1:
          dealPlateLayout2.setVisibility(View.VISIBLE);
          dealPlateName2.setText(plates.get(i).getPlateName());
          dealPlateCountView2.setText(plates.get(i).getNum() + "单");
          // Bars scale against the first area's count: with counts 20 and 5, this bar gets 5 * 100
          // / 20 = 25, and integer division drops any remainder.
          dealPlateProgress2.setProgress(plates.get(i).getNum() * 100 / plates.get(0).getNum());
          break;
        case 2:
          dealPlateLayout3.setVisibility(View.VISIBLE);
          dealPlateName3.setText(plates.get(i).getPlateName());
          dealPlateCountView3.setText(plates.get(i).getNum() + "单");
          dealPlateProgress3.setProgress(plates.get(i).getNum() * 100 / plates.get(0).getNum());
          break;
      }
    }
  }

  /**
   * Each message sets all three dials to arg1 percent and shows that share of each total, so the
   * numbers climb with the dials: at arg1 = 50 and 37 deals overall the text reads (int)(0.5 * 37)
   * = 18.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      allProgress.setProgress(msg.arg1);
      allCountView.setText((int) (msg.arg1 / 100F * details.getDealCountAll()) + "");

      ninetyProgress.setProgress(msg.arg1);
      ninetyCountView.setText((int) (msg.arg1 / 100F * details.getDealCountNinty()) + "");

      thirtyProgress.setProgress(msg.arg1);
      thirtyCountView.setText((int) (msg.arg1 / 100F * details.getDealCountThirty()) + "");

      // Below 100 the runnable is queued again after 20 ms; at 100 any queued copy is removed, so
      // the animation stops with the full totals shown.
      if (msg.arg1 < 100) {
        handler.postDelayed(progressRunnable, 20);
      } else {
        handler.removeCallbacks(progressRunnable);
      }
    }
  };
  /**
   * Runnable that drives the dial animation on handler; it is built with this fragment.
   */
  Runnable progressRunnable = new ProgressTicker(this);

  private void initProgressViews(View root) {
    allProgress = (RoundProgressBar) root.findViewById(R.id.contract_all_progressbar);
    allCountView = (TextView) root.findViewById(R.id.contract_all_count);

    ninetyProgress = (RoundProgressBar) root.findViewById(R.id.contract_ninety_progressbar);
    ninetyCountView = (TextView) root.findViewById(R.id.contract_ninety_count);

    thirtyProgress = (RoundProgressBar) root.findViewById(R.id.contract_thirty_progressbar);
    thirtyCountView = (TextView) root.findViewById(R.id.contract_thirty_count);

    // Posted only after all six views are found, since handleMessage writes to every one of them.
    handler.post(progressRunnable);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_broker_ability, container, false);

    // 专长
    TextView skillTV = (TextView) root.findViewById(R.id.ability_goodat);
    skillTV.setText(String.format("擅长：%s", StringHelper.formatFindTypes(details.getBrokerServiceList(), 100)));

    TextView serviceCount = (TextView) root.findViewById(R.id.ability_serve_count);
    TextView withLookCount = (TextView) root.findViewById(R.id.ability_take_see_count);
    TextView satisfyRate = (TextView) root.findViewById(R.id.ability_satisfyrate);

    serviceCount.setText(details.getServerNumAll() + "");
    withLookCount.setText(details.getWithLookCount() + "");
    // The good-comment rate is a fraction: 0.956 becomes 95.6, and intValue cuts it to 95 before
    // the % is added.
    satisfyRate.setText(Float.valueOf(details.getGoodCommentRate() * 100).intValue() + "%");

    // Each helper searches only inside its own sub-layout, not the whole root.
    initProgressViews(root.findViewById(R.id.layout_deal_analysis));

    bindDealPlates(root.findViewById(R.id.layout_deal_plates));

    RecyclerView skListView = (RecyclerView) root.findViewById(R.id.ability_skill_list);
    skListView.setLayoutManager(new LinearLayoutManager(getContext()));
    skListView.setAdapter(new BrokerServiceAdapter(this, getContext(),
        R.layout.item_myrenter_service, details.getServiceList()));
    // The list neither takes focus nor scrolls by itself, so scrolling is left to its parent.
    skListView.setFocusable(false);
    skListView.setFocusableInTouchMode(false);
    skListView.setNestedScrollingEnabled(false);

    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops every pending runnable and message, so the animation stops writing to views once the
    // fragment is destroyed.
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * Each lifecycle override here passes the event on to GrowingIO's VdsAgent for tracking.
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
