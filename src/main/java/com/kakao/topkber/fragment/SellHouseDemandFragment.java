/*
 * Shows one sell-house demand fetched by id and lets the user confirm it. newInstance stores the
 * id in the arguments, initData reads it back and calls requestDemand, and onResponse stores the
 * returned demand and binds it to the views through bindDemand. The confirm button calls
 * confirmDemand; on success the cached demand is updated locally rather than refetched, rebound,
 * and an event is posted on the default EventBus. onResponse tells the two requests apart by
 * matching the response status against the number each one passed to ApiRequest.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.SellHouseDemand;
import com.kakao.topkber.model.bean.TagInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.TagStore;
import com.kakao.topkber.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SellHouseDemandFragment extends BFragment {

    private ScrollView scrollView;
    private TextView userNameView, communityNameView, communityAddressView, floorView;
    private TextView areaView, priceView, houseTypeView, stwView;
    private LinearLayout statusLayout;
    private TagListView tagListView;
    private TextView statusTimeView;
    private LinearLayout actionLayout;

    /**
     * Read from the "demand_ID" argument; if that key is absent it defaults to 0, and that 0 is
     * still sent in the request.
     */
    private int demandId;
    /**
     * Last demand returned by the server; null until the first successful fetch, and bindDemand
     * does nothing while it is null.
     */
    private SellHouseDemand demand;

    private List<TagInfo> tags;

    /**
     * Puts the id in the arguments under the same "demand_ID" key that initData reads; a fragment
     * built without these arguments sends no request and binds nothing.
     */
    public static SellHouseDemandFragment newInstance(int demandId) {
        SellHouseDemandFragment fragment = new SellHouseDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("demand_ID", demandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int loadView() {
        return R.layout.fragment_sell_house_demand;
    }

    @Override
    public void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.sv_content);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        communityNameView = (TextView) view.findViewById(R.id.tv_community_name);
        communityAddressView = (TextView) view.findViewById(R.id.tv_community_address);
        floorView = (TextView) view.findViewById(R.id.tv_floor);
        areaView = (TextView) view.findViewById(2131558757);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        houseTypeView = (TextView) view.findViewById(R.id.tv_room_number);
        stwView = (TextView) view.findViewById(R.id.tv_stw);
        statusLayout = (LinearLayout) view.findViewById(2131559056);
        tagListView = (TagListView) view.findViewById(R.id.tl_tag_list);
        statusTimeView = (TextView) view.findViewById(R.id.tv_status_time);
        actionLayout = (LinearLayout) view.findViewById(R.id.ll_action_area);

        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.bt_contact_kakao).setOnClickListener(this);
        view.findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        tags = TagStore.loadTags();

        Bundle bundle = getArguments();
        // Without arguments there is no id, so nothing is fetched and the views keep their layout
        // state.
        if (bundle != null) {
            demandId = bundle.getInt("demand_ID", 0);
            requestDemand();
        }
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Copies the cached demand into the views and makes the scroll view visible; it runs after a
     * successful fetch and again after a confirm. Numeric fields get unit suffixes, e.g. an area
     * of 89 shows "89㎡", a price of 120 shows "120万元" and floor 6 shows "6层".
     */
    private void bindDemand() {
        if (demand == null) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);

        userNameView.setText(UserManager.getInstance().getUserInfo().getUserName());
        communityNameView.setText(StringUtils.emptyIfNull(demand.getCommunityName()));
        communityAddressView.setText(StringUtils.emptyIfNull(demand.getCommunityAddress()));
        areaView.setText(demand.getArea() + "㎡");
        houseTypeView.setText(StringUtils.emptyIfNull(demand.getHouseType()));
        priceView.setText(demand.getPrice() + "万元");
        stwView.setText(StringUtils.emptyIfNull(demand.getStw()));
        floorView.setText(demand.getFloor() + "层");

        // The status picks which timestamp is shown and its prefix: 1 uses the create time, 2 the
        // confirm time, 3 the finish time and 4 the failure time. Each one is reformatted from
        // "yyyy-MM-dd HH:mm:ss" into a year-month-day-hour pattern. Any other status leaves
        // statusTimeView unchanged.
        if (demand.getStatus() == 1) {
            statusTimeView.setText("创建于 " + DateUtils.formatDate(
                    StringUtils.emptyIfNull(demand.getCreateTime()),
                    "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
        } else if (demand.getStatus() == 2) {
            statusTimeView.setText("确认于 " + DateUtils.formatDate(
                    StringUtils.emptyIfNull(demand.getConfirmTime()),
                    "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
        } else if (demand.getStatus() == 3) {
            statusTimeView.setText("完成于 " + DateUtils.formatDate(
                    StringUtils.emptyIfNull(demand.getFinishTime()),
                    "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
        } else if (demand.getStatus() == 4) {
            statusTimeView.setText("失效于 " + DateUtils.formatDate(
                    StringUtils.emptyIfNull(demand.getFailureTime()),
                    "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
        }

        // The action area is hidden on every bind, whatever the status.
        actionLayout.setVisibility(View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.bt_contact_kakao) {
            // The contact button opens ChatActivity with no extras.
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            ActivityNavigator.getInstance().startActivity(getActivity(), intent);
        } else if (v.getId() == R.id.bt_confirm) {
            confirmDemand();
        }
    }

    private void requestDemand() {
        Call call = ApiClient.getInstance().getKberApi().getSellDemand(demandId);
        ApiRequest request = new ApiRequest<>(call, 2131558413, this);
        // The dialog shown here is dismissed at the start of onResponse.
        showDialog();
        request.execute();
    }

    private void confirmDemand() {
        Map<String, Object> params = new HashMap<>();
        params.put("demandId", demandId);
        params.put("demandType", 1);
        Call call = ApiClient.getInstance().getKberApi().confirmDemand(params);
        // Uses its own request number so onResponse can tell the confirm reply from the fetch
        // reply.
        ApiRequest request = new ApiRequest<>(call, 2131558412, this);
        showDialog();
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse response) {
        dismissDialog();
        // The cast happens before the status check, so it applies to the reply of either request.
        KResponseResult result = (KResponseResult) response.getData();
        if (response.getStatus() == 2131558413) {
            if (result.getCode() == 0) {
                demand = (SellHouseDemand) result.getData();
                bindDemand();
            }
        } else if (response.getStatus() == 2131558412) {
            if (result.getCode() == 0) {
                // The cached demand must already be loaded here. Setting status 2 makes bindDemand
                // show the confirm time, which is filled with the current time instead of waiting
                // for a refetch.
                demand.setStatus(2);
                demand.setConfirmTime(DateUtils.getCurrentTime());
                bindDemand();

                // Posts a BaseResponse with status 5 on the default EventBus so subscribers
                // elsewhere can react to the confirmation.
                BaseResponse event = new BaseResponse();
                event.setStatus(5);
                EventBus.getDefault().post(event);
            }
        }
    }
}
