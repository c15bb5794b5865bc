/*
 * Shows one buy-house demand of the current user, fetched from the server by the id passed to
 * newInstance. The base-class hooks do the setup: loadView names the layout, initView finds the
 * views, setListener routes clicks to onClick, and initData loads the stored tag list and requests
 * the demand. onResponse dispatches on the request id: a loaded demand is rendered by
 * renderDemand, and a confirmed demand is updated locally, re-rendered and announced through
 * EventBus. The chat button opens ChatActivity, the confirm button sends the confirmation, and the
 * picture opens in a large-photo browser.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.BuyHouseDemand;
import com.kakao.topkber.model.bean.TagInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.TagStore;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.AppContextHolder;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;
import com.xg.photoselectlibrary.BrowserBigPhotoActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 找房（我想买的房）
 */
public class BuyHouseDemandFragment extends BFragment {

    private TextView userNameView;
    private ScrollView scrollView;
    private TextView titleView;//标题

    /*
     * 图片路径
     * 如果存在图片，需要显示层，否则不显示
     */
    private LinearLayout picLayout;
    private ImageView picView;
    /*
     * 价格区间
     */
    private TextView priceView;
    /*
     * 面积
     */
    private TextView areaView;
    /*
     * 类型
     */
    private TextView houseTypeView;
    private TextView stwView;
    /*
     * 备注
     */
    private TagListView tagListView;

    /*
     * 状态
     */
    private TextView statusView;

    /**
     * 联系方式
     */
    private Button chatButton;
    /**
     * 确认需求
     */
    private Button confirmButton;
    /*
     * 相关按钮（聊天、电话）
     */
    private LinearLayout actionLayout;
    /*
     * 备注层
     */
    private LinearLayout remarkLayout;

    /**
     * Null until the detail request succeeds; renderDemand does nothing while it is null, while
     * the confirm branch of onResponse and the picture click read it directly.
     */
    private BuyHouseDemand demand;
    /**
     * Set from the arguments in initData, defaulting to 0 when the key is absent; both the detail
     * request and the confirmation send it.
     */
    private int demandId;

    //标签定义
    private List<TagInfo> tagInfos;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BuyHouseDemandFragment.
     */
    public static BuyHouseDemandFragment newInstance(int demandId) {
        BuyHouseDemandFragment fragment = new BuyHouseDemandFragment();
        Bundle args = new Bundle();
        // This key must match the one initData reads.
        args.putInt("demand_ID", demandId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int loadView() {
        return R.layout.fragment_buyhousedemand;
    }

    @Override
    public void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);

        userNameView = (TextView) view.findViewById(R.id.username);
        titleView = (TextView) view.findViewById(R.id.title);
        picLayout = (LinearLayout) view.findViewById(R.id.pic_layout);
        picView = (ImageView) view.findViewById(R.id.pic);
        priceView = (TextView) view.findViewById(R.id.price);
        areaView = (TextView) view.findViewById(R.id.area);
        houseTypeView = (TextView) view.findViewById(R.id.type);
        stwView = (TextView) view.findViewById(R.id.stw);
        tagListView = (TagListView) view.findViewById(R.id.remark);
        statusView = (TextView) view.findViewById(R.id.status);
        actionLayout = (LinearLayout) view.findViewById(R.id.actions);
        //备注层
        remarkLayout = (LinearLayout) view.findViewById(R.id.remark_layout);

        chatButton = (Button) view.findViewById(R.id.chat);
        confirmButton = (Button) view.findViewById(R.id.confirm);
    }

    @Override
    public void setListener() {
        picView.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Tags are loaded before the request is sent, so buildTags can map remark ids once the
        // response arrives; without arguments nothing is requested.
        tagInfos = TagStore.loadTags();
        Bundle bundle = getArguments();
        if (bundle != null) {
            demandId = bundle.getInt("demand_ID", 0);
            loadDemand();
        }
    }

    @Override
    public void onReceive(BaseResponse res) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.chat) {
            // ChatActivity is started through ActivityNavigator with no extras attached.
            Intent intent = new Intent(getActivity(),
                    ChatActivity.class);
            ActivityNavigator.getInstance().startActivity(
                    getActivity(), intent);
        } else if (v.getId() == R.id.confirm) {
            confirmDemand();
        } else if (v.getId() == R.id.pic) {
            // The single picture URL is wrapped in a one-element list and opened at index 0.
            ArrayList<String> pics = new ArrayList<>();
            pics.add(demand.getPicUrl());
            BrowserBigPhotoActivity.start(getActivity(), 0, pics);
        }
    }

    private void renderDemand() {
        if (demand != null) {
            // The scroll view is made visible only here, once a demand has been loaded.
            scrollView.setVisibility(View.VISIBLE);
            //用户名
            userNameView.setText(StringUtils.nullToEmpty(UserManager.getInstance().getUserInfo().
                    getUserName()));

            //价格
            if (demand.getPriceTop() < 0) {
                // A negative upper price means no upper bound: bottom 300 with top -1 shows
                // "300万元以上"; otherwise both bounds go into the simpleBuyPriceFormat string in
                // bottom, top order.
                priceView.setText(demand.getPriceBottom() + "万元以上");
            } else {
                priceView.setText(String.format(AppContextHolder.getContext().getString(
                        R.string.simpleBuyPriceFormat), demand.getPriceBottom(),
                        demand.getPriceTop()));
            }
            //面积
            if (demand.getAreaTop() < 0) {
                // Area follows the same rule: a negative top shows only the lower bound followed
                // by "㎡以上", otherwise both bounds fill simpleBuyAreaFormat.
                areaView.setText(demand.getAreaBottom() + "㎡以上");
            } else {
                areaView.setText(String.format(AppContextHolder.getContext().getString(
                        R.string.simpleBuyAreaFormat), demand.getAreaBottom(),
                        demand.getAreaTop()));
            }

            houseTypeView.setText(StringUtils.nullToEmpty(demand.getHouseType()));
            stwView.setText(StringUtils.nullToEmpty(demand.getStw()));

            //图片加载 是否有图片地址
            if (StringUtils.isEmpty(demand.getPicUrl())) {
                // The picture row appears only when the URL is non-empty, and only then is the
                // image loaded into picView.
                picLayout.setVisibility(View.GONE);
            } else {
                picLayout.setVisibility(View.VISIBLE);
                //加载图片
                ImageLoader.loadImage(demand.getPicUrl(), picView);
            }
            //备注（亮点）
            if (StringUtils.isEmpty(demand.getRemark())) {
                // The remark holds tag ids that buildTags turns into names; with no remark the
                // whole remark row is hidden.
                remarkLayout.setVisibility(View.GONE);
            } else {
                tagListView.setTags(buildTags(demand.getRemark()));
                remarkLayout.setVisibility(View.VISIBLE);
            }

            // Statuses 1 to 4 each pick their own timestamp and label (created, confirmed,
            // finished, expired), reformatting the server's "yyyy-MM-dd HH:mm:ss" text to a
            // year-month-day-hour form; any other status leaves the status text unchanged.
            if (demand.getStatus() == 1) {
                statusView.setText("创建于 " + DateUtils.format(StringUtils.nullToEmpty(demand.getCreateTime()),
                        "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
            } else if (demand.getStatus() == 2) {
                statusView.setText("确认于 " + DateUtils.format(StringUtils.nullToEmpty(demand.getConfirmTime()),
                        "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
            } else if (demand.getStatus() == 3) {
                statusView.setText("完成于 " + DateUtils.format(StringUtils.nullToEmpty(demand.getFinishTime()),
                        "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
            } else if (demand.getStatus() == 4) {
                statusView.setText("失效于 " + DateUtils.format(StringUtils.nullToEmpty(demand.getFailureTime()),
                        "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
            }
            // The chat and phone action row is hidden whatever the status.
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the remark on commas and adds, in remark order, the name of every stored tag whose id
     * in decimal equals a piece exactly; e.g. "3,7" where only id 3 is stored gives one tag.
     * Pieces are not trimmed, so " 7" never matches, and a repeated id yields a repeated tag. An
     * empty or missing tag store returns an empty list.
     */
    private List<Tag> buildTags(String remarkText) {
        List<Tag> tags = new ArrayList<Tag>();
        if (tagInfos == null || tagInfos.size() == 0) {
            return tags;
        }
        String[] tag = remarkText.split(",");
        for (String each : tag) {
            for (TagInfo tagInfo : tagInfos) {
                if (String.valueOf(tagInfo.getTagId()).equals(each))
                {
                    Tag t = new Tag();
                    t.setName(tagInfo.getTagName());
                    tags.add(t);
                }
            }
        }
        return tags;
    }

    //到服务器，根据ID查找需求
    private void loadDemand() {
        // No dialog is shown for this request, though onResponse dismisses one anyway.
        Call<KResponseResult<BuyHouseDemand>> call = ApiClient.getInstance().getKberApi().getBuyDemand(demandId);
        ApiRequest request = new ApiRequest<KResponseResult<BuyHouseDemand>>(call,
                R.id.request_demand_buyer_detail, this);
        request.execute();
    }

    /*
     * 确认完成需求
     */
    private void confirmDemand() {
        Map<String, Object> params = new HashMap<>();
        params.put("demandId", demandId);
        // The demand id is sent together with the constant demandType 2.
        params.put("demandType", 2);
        Call<KResponseResult> call = ApiClient.getInstance().getKberApi().confirmDemand(params);
        ApiRequest<KResponseResult> request = new ApiRequest<>(call, R.id.comfirm_demand, this);
        showDialog();
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Every response is cast to KResponseResult, and code 0 counts as success in both
        // branches.
        dismissDialog();
        KResponseResult responseResult = (KResponseResult) response.getData();
        if (response.getStatus() == R.id.request_demand_buyer_detail) {
            if (responseResult.getCode() == 0) {
                demand = (BuyHouseDemand) responseResult.getData();
                renderDemand();
            }
        } else if (response.getStatus() == R.id.comfirm_demand) {
            if (responseResult.getCode() == 0) {
                // After a successful confirmation the demand is updated in memory to status 2 with
                // the current time as its confirmation time, so renderDemand shows the confirmed
                // line without fetching again.
                demand.setStatus(2);
                demand.setConfirmTime(DateUtils.getCurrentTime());
                renderDemand();

                // A BaseResponse with status 5 is posted on the default EventBus so that any
                // subscriber can react to the confirmation.
                BaseResponse refreshRes = new BaseResponse();
                refreshRes.setStatus(5);
                EventBus.getDefault().post(refreshRes);
            }
        }
    }
}
