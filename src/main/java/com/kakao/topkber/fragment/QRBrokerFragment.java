/*
 * Shows a broker's profile reached by a scan and lets the customer pick one of that broker's
 * service types and send a match request for that broker. initData reads brokerId and customerId
 * from the arguments set by newInstance and starts the broker load. onResponse tells the load and
 * match replies apart by their request tag and fills the page and the service grid from the loaded
 * details. After a successful match it records the broker, opens the chat, posts an event and
 * closes the screen. The selected grid index, serviceTypes and brokerDetails are shared by the
 * click handler, the request builder and the response handler, so a match is only possible once
 * the broker has loaded.
 */
package com.kakao.topkber.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.widget.MessageDialog;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.location.LocationHelper;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.model.bean.ServiceType;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.widget.IntervalButton;
import com.kakao.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class QRBrokerFragment extends BFragment {

    /**
     * Shows serviceTypes in a three-column grid; it receives the list in showBrokerDetails, and
     * item clicks go to QRBrokerItemClickListener.
     */
    BaseRecyclerAdapter<ServiceType> serviceTypeAdapter;
    /**
     * Index into serviceTypes of the chosen grid item, where -1 means nothing is chosen; onClick
     * checks the range before reading it, so an empty list or a stale index shows a toast instead
     * of failing.
     */
    int selectedServiceIndex = -1;
    private ScrollView scrollView;
    private ImageView backButton;
    private LinearLayout containerLayout;
    private IntervalButton submitButton;
    private TextView brokerNameView;
    private TextView companyNameView;
    private RoundImageView brokerAvatar;
    private ImageView badgeImage;
    private TextView introView;
    private TextView extraInfoView;
    private RecyclerView serviceTypeList;
    private View dividerView;
    /**
     * Rebuilt by buildServiceTypes from the broker's codes; its order is the grid order, which is
     * what selectedServiceIndex points into.
     */
    private List<ServiceType> serviceTypes = new ArrayList<>();
    /**
     * Code of the chosen ServiceType, copied in onClick just before requestMatchBroker puts it
     * into the request.
     */
    private int preferenceType;
    private int brokerId;
    private int customerId;
    /**
     * Kept from the load reply because the match reply needs it for the matched broker and the
     * chat account.
     */
    private BrokerDetails brokerDetails;

    /**
     * initData reads the arguments back under the same two keys, so the ids survive the fragment
     * being recreated.
     */
    public static QRBrokerFragment newInstance(int brokerId, int customerId) {
        QRBrokerFragment fragment = new QRBrokerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("brokerId", brokerId);
        bundle.putInt("customerId", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int loadView() {
        return R.layout.fragment_broker_qr;
    }

    @Override
    public void initView(View rootView) {
        backButton = (ImageView) rootView.findViewById(R.id.arrow);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.container_layout);
        submitButton = (IntervalButton) rootView.findViewById(R.id.btn_submit);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        dividerView = rootView.findViewById(R.id.divider_view);
        brokerNameView = (TextView) rootView.findViewById(R.id.company);
        companyNameView = (TextView) rootView.findViewById(R.id.company_name);
        brokerAvatar = (RoundImageView) rootView.findViewById(R.id.img_broker);
        badgeImage = (ImageView) rootView.findViewById(R.id.img_badge);
        introView = (TextView) rootView.findViewById(R.id.broker_desc);
        extraInfoView = (TextView) rootView.findViewById(R.id.info);
        serviceTypeList = (RecyclerView) rootView.findViewById(R.id.type_list);
        // Three columns per row; turning focus off keeps the grid from taking focus inside the
        // scroll view.
        serviceTypeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        serviceTypeList.setFocusable(false);
        serviceTypeAdapter = new QRBrokerServiceTypeAdapter(this, context, R.layout.item_service_type_check);
        serviceTypeList.setAdapter(serviceTypeAdapter);
    }

    @Override
    public void setListener() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        serviceTypeAdapter.setItemClickListener(new QRBrokerItemClickListener(this));
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getInt returns 0 for a missing key, and that 0 is then sent as the broker id without a
        // check.
        brokerId = bundle.getInt("brokerId");
        customerId = bundle.getInt("customerId");
        loadBroker();
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Example: with three service types, an index of 1 sends the second entry's code,
                // while -1 or 3 shows the toast and sends nothing.
                if (selectedServiceIndex >= 0 && selectedServiceIndex < serviceTypes.size()) {
                    preferenceType = serviceTypes.get(selectedServiceIndex).getCode();
                    requestMatchBroker();
                } else {
                    ToastUtils.show("请选择需求");
                }
                break;

            case R.id.arrow: {
                getActivity().finish();
            }
            break;
        }

    }

    private void loadBroker() {
        // The number passed with the call is the tag that onResponse compares against getStatus to
        // recognise this load reply, and this fragment is the callback.
        Call<KResponseResult<BrokerDetails>> call = ApiClient.getInstance().getKberApi().getBrokerByScan(brokerId);
        new ApiRequest<KResponseResult<BrokerDetails>>(call, 2131558443, this).execute();
        // The loading dialog is dismissed at the top of onResponse, whichever request answered.
        showDialog();
    }


    private void requestMatchBroker() {

        Map<String, Object> params = new HashMap<>();
        // A location cached on the device is preferred when it lies in the same city the user
        // selected and saved under select_city.
        TopLocation loc = LocationHelper.getCachedLocation(true);
        ServiceCity cityItem =
                JsonUtils.fromJson(
                        PrefsStore.getInstance().getString("select_city", ""),
                        new QRBrokerCityTypeToken(this).getType());
        // Example: if the cached city code is 1 and the selected city id is 2, the selected city's
        // coordinates are sent; if both are 2, the device's own coordinates are used; with no
        // selected city, the device location alone decides.
        if (cityItem != null && (loc == null || loc.getCityCode() != cityItem.getCityId())) {
            params.put("longitude", cityItem.getCityLongitude());
            params.put("latitude", cityItem.getCityLatitude());
            params.put("cityId", cityItem.getCityId());
        } else if (loc != null) {
            params.put("longitude", loc.getLongitude());
            params.put("latitude", loc.getLatitude());
            params.put("cityId", loc.getCityCode());
        } else {
            // Neither a selected city nor a location: fall back to defaults
            params.put("longitude", 0);
            params.put("latitude", 0);
            params.put("cityId", 112);
        }

        // The scanned broker and the sharing customer from the arguments go with every match
        // request, whichever location branch was taken.
        params.put("brokerId", brokerId);
        params.put("sharerId", customerId);
        params.put("preferenceType", preferenceType);

        Call<KResponseResult> call = ApiClient.getInstance().getKberApi().matchBrokerByScan(params);
        // This tag is the second number checked in onResponse, which marks the match reply.
        new ApiRequest<KResponseResult>(call, 2131558484, this)
                .execute();
        showDialog();
    }


    @Override
    public void onResponse(BaseResponse response) {
        dismissDialog();
        // Both request types return a KResponseResult, so the cast is made before the tag is
        // checked.
        KResponseResult result = (KResponseResult) response.getData();
        if (response.getStatus() == 2131558443) {
            // Only code 0 fills the page; any other code leaves the details unshown with no
            // message.
            if (result.getCode() == 0) {

                brokerDetails = (BrokerDetails) result.getData();
                showBrokerDetails(brokerDetails);

            }
        } else if (response.getStatus() == 2131558484) {
            if (result.getCode() == 0) {
                // brokerDetails comes from the earlier load, which is needed both for the matched
                // broker and for the chat account used in the next lines.
                UserManager.getInstance().setMatchedBroker(brokerDetails);
                ChatFragmentActivity.startChat(getActivity(), brokerDetails.getBrokerEasemob());

                BaseResponse resp = new BaseResponse();
                // Subscribers on the default EventBus receive this status-2 BaseResponse as the
                // signal that a match happened.
                resp.setStatus(2);
                EventBus.getDefault().post(resp);

                // Send system message to broker.
                String toChatUserName =
                        UserManager.getInstance().getUserInfo().getUserEMAccount();
                CommonMessageHelper
                        .sendFirstLocalSystemMessage(toChatUserName, brokerDetails.getBrokerEasemob(),
                                "系统已经通知管家接单，管家会尽快给您回复，请耐心等待哦！点击查看管家详情");

                // Finish this activity after one second.
                handler.postDelayed(new QRBrokerFinishRunnable(this), 1000L);
            }


        }
    }

    private void showBrokerDetails(BrokerDetails details) {
        if (details != null) {
            // The profile is only made visible once details exist, so a failed or empty load
            // leaves it hidden.
            scrollView.setVisibility(View.VISIBLE);
            // The list must be built before serviceTypeAdapter.setData at the end of this method
            // hands it to the grid.
            buildServiceTypes(details.getServiceTypes());

            // When getIsService is 1, a dialog is shown whose listener is
            // QRBrokerExitDialogListener, and the submit button is hidden so no match can be sent
            // from this account.
            if (UserManager.getInstance().getUserInfo().getIsService() == 1) {
                MessageDialog messageDialog =
                        new MessageDialog(context, getString(R.string.already_me), true,
                                new QRBrokerExitDialogListener(this));
                messageDialog.setButtonTexts(null, getString(R.string.confirm));
                messageDialog.show();
                submitButton.setVisibility(View.GONE);
            } else {
                submitButton.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(details.getBrokerImg(), brokerAvatar);
            brokerNameView.setText(StringUtils.nullToEmpty(details.getBrokerName()));
            companyNameView.setText(StringUtils.nullToEmpty(details.getBrokerCompanyShortName()));
            introView.setText(StringUtils.nullToEmpty(details.getBrokerIntroduce()));
            serviceTypeAdapter.setData(serviceTypes);
        }
    }

    /**
     * Maps each known code to a labelled ServiceType in input order. Unknown codes are skipped and
     * repeated codes give repeated entries, so [3, 3, 9] yields two 租房 items.
     */
    private void buildServiceTypes(int[] typeCodes) {
        serviceTypes.clear();
        for (int code : typeCodes) {
            switch (code) {
                case 2:
                    serviceTypes.add(new ServiceType(2, "买房"));
                    break;

                case 1:
                    serviceTypes.add(new ServiceType(1, "卖房"));
                    break;

                case 3:
                    serviceTypes.add(new ServiceType(3, "租房"));
                    break;

                case 4:
                    serviceTypes.add(new ServiceType(4, "不动产委托"));
                    break;

                case 5:
                    serviceTypes.add(new ServiceType(5, "装修宝"));
                    break;

                // Code 100 discards anything built so far and returns the full set of five in
                // fixed order; for example, [3, 100, 1] yields 2, 1, 3, 4, 5, and codes after 100
                // are never read.
                case 100:
                    // Clear previous result.
                    serviceTypes.clear();
                    serviceTypes.add(new ServiceType(2, "买房"));
                    serviceTypes.add(new ServiceType(1, "卖房"));
                    serviceTypes.add(new ServiceType(3, "租房"));
                    serviceTypes.add(new ServiceType(4, "不动产委托"));
                    serviceTypes.add(new ServiceType(5, "装修宝"));
                    return;
            }

        }
    }
}
