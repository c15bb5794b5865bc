/*
 * Shows the user tab: a profile header with name and avatar, a fixed grid of nine entry buttons,
 * and up to two property sections for sale and rent. initView builds the grid and setListener
 * attaches its click handler, so the adapter must exist before setListener runs. initData fills
 * the header from the cached user info and requests the property list, whose reply is shown by
 * showRealEstateList. Events through onReceive refresh the header or reload the properties. Taps
 * open settings, login or the screen for each entry, and scanned codes come back through
 * onActivityResult.
 */
package com.kakao.topkber.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.AppContextHolder;
import com.kakao.util.StringUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.input.ScreenUtils;
import com.kakao.common.scan.CaptureActivity;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.constant.RequestCodes;
import com.kakao.topkber.activity.BrokerPreviousActivity;
import com.kakao.topkber.activity.BuildListActivity;
import com.kakao.topkber.activity.LoginExistingUserActivity;
import com.kakao.topkber.activity.MyArrangementActivity;
import com.kakao.topkber.activity.MyDemandActivity;
import com.kakao.topkber.activity.MyOrderActivity;
import com.kakao.topkber.activity.PersonalSettingsActivity;
import com.kakao.topkber.activity.QRCodeActivity;
import com.kakao.topkber.activity.SettingsActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.adapter.HomeEntranceAdapter;
import com.kakao.topkber.enums.BusinessType;
import com.kakao.topkber.model.bean.HomeEntrance;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.bean.RealEstateInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.AppConfig;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.topkber.view.DividerItemDecoration;
import com.kakao.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyFragment extends BFragment implements OnItemClickListener {

    private RelativeLayout profileLayout;
    private RoundImageView avatarImage;
    private TextView avatarInitial;
    private TextView userNameView;
    private TextView settingsButton;
    private RecyclerView entranceRecycler;
    private LinearLayout sellInfoLayout;
    private TextView sellNameView;
    private TextView sellPublishTimeView;
    private TextView sellRoomView;
    private TextView sellUnitPriceView;
    private TextView sellTotalPriceView;
    private TextView sellAreaView;
    private LinearLayout rentInfoLayout;
    private TextView rentNameView;
    private TextView rentPublishTimeView;
    private TextView rentRoomView;
    private TextView rentTotalPriceView;
    private TextView rentAreaView;
    private View estateDivider;

    /**
     * user info
     */
    private NewUserInfo userInfo;

    /**
     * Built in initView over entranceList; setListener relies on it already existing.
     */
    private HomeEntranceAdapter entranceAdapter;
    /**
     * Filled in initView with nine entries; onItemClick looks entries up here by position.
     */
    private List<HomeEntrance> entranceList = new ArrayList<>();

    @Override
    public int loadView() {
        return R.layout.fragment_tab_my;
    }

    @Override
    public void initView(View v) {

        profileLayout = (RelativeLayout) v.findViewById(R.id.id_my_profile_layout);
        avatarImage = (RoundImageView) v.findViewById(R.id.id_my_avatar_image);
        avatarInitial = (TextView) v.findViewById(R.id.id_my_avatar_initial);
        userNameView = (TextView) v.findViewById(R.id.id_my_username);
        settingsButton = (TextView) v.findViewById(R.id.id_my_settings);

        sellInfoLayout = (LinearLayout) v.findViewById(R.id.id_my_estate_sell_layout);
        sellNameView = (TextView) v.findViewById(R.id.id_my_estate_sell_name);
        sellPublishTimeView = (TextView) v.findViewById(R.id.id_my_estate_sell_publish_time);
        sellRoomView = (TextView) v.findViewById(R.id.id_my_estate_sell_room);

        sellTotalPriceView = (TextView) v.findViewById(R.id.id_my_estate_sell_totalprice);
        sellUnitPriceView = (TextView) v.findViewById(R.id.id_my_estate_sell_unit_price);
        sellAreaView = (TextView) v.findViewById(R.id.id_my_estate_sell_area);
        rentInfoLayout = (LinearLayout) v.findViewById(R.id.id_my_estate_rent_layout);
        rentPublishTimeView = (TextView) v.findViewById(R.id.id_my_estate_rent_publish_time);
        rentNameView = (TextView) v.findViewById(R.id.id_my_estate_rent_name);
        rentRoomView = (TextView) v.findViewById(R.id.id_my_estate_rent_room);
        rentAreaView = (TextView) v.findViewById(R.id.id_my_estate_rent_area);
        rentTotalPriceView = (TextView) v.findViewById(R.id.id_my_estate_rent_totalprice);

        estateDivider = v.findViewById(R.id.id_my_estate_divider);
        entranceRecycler = (RecyclerView) v.findViewById(R.id.id_home_entrance);
        // Three columns, with cells a third of the screen wide and 100 dp high: on a 1080 px
        // screen each cell is 360 px, and nine entries fill three rows.
        entranceRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // add divider decoration
        Drawable divider = AppContextHolder.getContext().getResources().getDrawable(R.drawable.divider_recycler_orange_small);
        entranceRecycler.addItemDecoration(new DividerItemDecoration(divider));
        // 添加菜单数据
        entranceList.clear();
        // The order here is the grid order, and each string resource id is the key that
        // onItemClick switches on.
        entranceList.add(new HomeEntrance(R.string.title_activity_scan_code, R.drawable.my_entrance_scan_code));
        entranceList.add(new HomeEntrance(R.string.my_entrance_demand, R.drawable.my_entrance_demand));
        entranceList.add(new HomeEntrance(R.string.my_entrance_build, R.drawable.my_entrance_build));
        entranceList.add(new HomeEntrance(R.string.my_entrance_arrangement, R.drawable.my_entrance_arrangement));
        entranceList.add(new HomeEntrance(R.string.my_entrance_order, R.drawable.my_entrance_order));
        entranceList.add(new HomeEntrance(R.string.my_entrance_agent, R.drawable.my_entrance_agent));
        entranceList.add(new HomeEntrance(R.string.my_entrance_consultation, R.drawable.my_entrance_consultation));
        entranceList.add(new HomeEntrance(R.string.my_entrance_introduce, R.drawable.my_entrance_introduce));
        entranceList.add(new HomeEntrance(R.string.title_call_center, R.drawable.p_hfwb_dhzx_sy));
        int widthPixels = ScreenUtils.getScreenWidth();
        entranceAdapter = new HomeEntranceAdapter(context, R.layout.item_my_entrance, entranceList, widthPixels / 3, ScreenUtils.dp2px(100.0f));
        entranceRecycler.setAdapter(entranceAdapter);
        // 禁止RecyclerView主动获取列表焦点
        entranceRecycler.setFocusable(false);
        entranceRecycler.setFocusableInTouchMode(false);
        entranceRecycler.setNestedScrollingEnabled(false);

    }

    @Override
    public void setListener() {
        settingsButton.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        // Needs entranceAdapter from initView, so initView must run first.
        entranceAdapter.setItemClickListener(this);
    }

    @Override
    public void initData() {
        //数据初始化
        userInfo = UserManager.getInstance().getUserInfo();
        // refreshUserInfo reads the user info again itself, so the header uses the latest cached
        // value.
        refreshUserInfo();
        // The property sections keep their layout state until the reply reaches onResponse.
        loadRealEstateList();
    }

    private void refreshUserInfo() {
        /**
         * 获取userInfo
         * 设置用户昵称
         * 设置用户头像
         * 如果头像为空则为用户昵称的第一个字符
         */
        userInfo = UserManager.getInstance().getUserInfo();
        // With no user info nothing changes, so the header keeps what the layout or a previous
        // call set.
        if (userInfo != null) {
            String userName = userInfo.getUserName();
            String portrait = userInfo.getUserHeaderImage();
            userNameView.setText(StringUtils.nullToEmpty(userName));
            // Without a portrait, both views show: the name's first character is drawn over a
            // background chosen from that character, so a name starting with 'A' shows 'A' on the
            // resource for 'A'. With an empty name, neither view is updated.
            if (TextUtils.isEmpty(portrait)) {
                avatarInitial.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userName)) {
                    avatarInitial.setText(userName.substring(0, 1));
                    avatarImage.setImageResource(UserSessionUtils.avatarResourceFor(userName.charAt(0)));
                }
            } else {
                // With a portrait, the initial is hidden and the image is loaded from the portrait
                // value.
                avatarInitial.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                ImageLoader.loadPeopleImage(portrait, avatarImage);
            }
        }
    }

    @Override
    public void onReceive(BaseResponse msg) {
        //接收外界事件
        if (msg.getStatus() == 14) {
            // Status 14 only redraws the header from the cached user info.
            refreshUserInfo();
        }
        if (msg.getStatus() == 2) {
            // Status 2 reloads the properties and asks AppConfig to fetch the user info again; the
            // header itself is redrawn here only on status 14.
            loadRealEstateList();
            AppConfig.getInstance().fetchUserInfo();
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
        int id = v.getId();
        switch (id) {
            case R.id.id_my_settings:
                // 通用设置
                ActivityNavigator.getInstance().startActivity(getActivity(), SettingsActivity.class);
                break;
            case R.id.id_my_profile_layout:
            case R.id.id_my_username:
                // userInfo is the value from the last refresh. When it is null, the session is
                // cleared, the login screen is opened, and the host activity is finished.
                if (userInfo != null) {
                    // 个人设置
                    ActivityNavigator.getInstance().startActivity(getActivity(), PersonalSettingsActivity.class);
                } else {
                    // 未登录时跳转登录界面
                    UserSessionUtils.logout(AppContextHolder.getContext());
                    ActivityNavigator.getInstance().startActivity(getActivity(), LoginExistingUserActivity.class);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    private void loadRealEstateList() {
        /**
         * 出售、出租的房产信息获取
         */
        Call call = ApiClient.getInstance().getKberApi().getRealEstateList();
        // The reply reaches onResponse with status R.id.request_real_estate_list.
        ApiRequest request = new ApiRequest<>(call, R.id.request_real_estate_list, this);
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse resp) {
        if (resp.getStatus() == R.id.request_real_estate_list) {
            KResponseResult<InfoList<RealEstateInfo>> result = (KResponseResult<InfoList<RealEstateInfo>>) resp.getData();
            // Replies with a non-zero code are ignored and leave the sections as they were.
            if (result != null && result.getCode() == 0) {
                InfoList<RealEstateInfo> data = result.getData();
                showRealEstateList(data);
            }
        }
    }

    private void showRealEstateList(final InfoList<RealEstateInfo> data) {
        // All three views are hidden first, so a reload with a different list never leaves an old
        // section showing.
        sellInfoLayout.setVisibility(View.GONE);
        rentInfoLayout.setVisibility(View.GONE);
        estateDivider.setVisibility(View.GONE);
        // Only lists of one or two entries are shown; an empty list or one with three or more
        // entries leaves everything hidden.
        if (data.getList().size() >= 1) {// 只显示出售、出租的房产信息
            // A single entry is shown only when its type is SELL or REAL_ESTATE; any other type
            // leaves the sections and the divider hidden.
            if (data.getList().size() == 1) {
                RealEstateInfo entity = data.getList().get(0);
                if (entity.getType() == BusinessType.SELL.getValue()) {
                    showRealEstateInfo(entity);
                } else if (entity.getType() == BusinessType.REAL_ESTATE.getValue()) {
                    showRealEstateInfo(entity);
                }
            }
            // Two entries are passed on without a type check. showRealEstateInfo fills the section
            // that matches each type, so two entries of the same type end with the second one's
            // values in that section.
            if (data.getList().size() == 2) {
                RealEstateInfo entity_one = data.getList().get(0);
                showRealEstateInfo(entity_one);
                RealEstateInfo entity_two = data.getList().get(1);
                showRealEstateInfo(entity_two);
            }
        }
    }

    private void showRealEstateInfo(RealEstateInfo entity) {
        // The layouts are made visible here. showRealEstateList hides them before each reload, so
        // only the sections in the latest list stay shown.
        estateDivider.setVisibility(View.VISIBLE);
        // Only the sale section has a unit price; null fields are shown as empty text.
        if (entity.getType() == BusinessType.SELL.getValue()) {
            sellInfoLayout.setVisibility(View.VISIBLE);
            sellNameView.setText(StringUtils.nullToEmpty(entity.getName()));
            sellPublishTimeView.setText(StringUtils.nullToEmpty(entity.getPublishTime()));
            sellRoomView.setText(StringUtils.nullToEmpty(entity.getHabitableRoom()));
            sellTotalPriceView.setText(StringUtils.nullToEmpty(entity.getTotalPrice()));
            sellAreaView.setText(StringUtils.nullToEmpty(entity.getArea()));
            sellUnitPriceView.setText(StringUtils.nullToEmpty(entity.getUnitPrice()));

        } else if (entity.getType() == BusinessType.REAL_ESTATE.getValue()) {
            // Entries of type REAL_ESTATE fill the rent section. Any other type leaves both
            // sections untouched, although the divider has already been shown above.
            rentInfoLayout.setVisibility(View.VISIBLE);
            rentNameView.setText(StringUtils.nullToEmpty(entity.getName()));
            rentPublishTimeView.setText(StringUtils.nullToEmpty(entity.getPublishTime()));
            rentRoomView.setText(StringUtils.nullToEmpty(entity.getHabitableRoom()));
            rentTotalPriceView.setText(StringUtils.nullToEmpty(entity.getTotalPrice()));
            rentAreaView.setText(StringUtils.nullToEmpty(entity.getArea()));
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        //进入二级页面
        if (position < 0 || position >= entranceList.size()) return;
        // One intent is created up front, and only the web page cases use it, each pointing
        // WebViewActivity at a different page.
        Intent intent = new Intent();
        int id = entranceList.get(position).getStrRes();
        // Every entry in entranceList has a case here; any other id matches nothing and does
        // nothing.
        switch (id) {
            case R.string.my_entrance_order:
                ActivityNavigator.getInstance().startActivity(getActivity(), MyOrderActivity.class);
                break;
            case R.string.my_entrance_agent:
                ActivityNavigator.getInstance().startActivity(getActivity(), BrokerPreviousActivity.class);
                break;
            case R.string.my_entrance_demand:
                ActivityNavigator.getInstance().startActivity(getActivity(), MyDemandActivity.class);
                break;
            case R.string.title_call_center:
                intent.setClass(getContext(), WebViewActivity.class);
                intent.putExtra("url", "http://static.house.example/h5/callcenter/callcenter.html");
                ActivityNavigator.getInstance().startActivity(getActivity(), intent);
                break;
            case R.string.my_entrance_introduce:
                intent.setClass(getContext(), WebViewActivity.class);
                intent.putExtra("url", "http://static.house.example/h5/introduce/introduce.html");
                ActivityNavigator.getInstance().startActivity(getActivity(), intent);
                break;
            case R.string.my_entrance_consultation:
                intent.setClass(getContext(), WebViewActivity.class);
                intent.putExtra("url", "http://static.house.example/h5/calculator/calculator_index.html");
                ActivityNavigator.getInstance().startActivity(getActivity(), intent);
                break;
            case R.string.my_entrance_build:
                ActivityNavigator.getInstance().startActivity(getActivity(), BuildListActivity.class);
                break;
            case R.string.my_entrance_arrangement:
                ActivityNavigator.getInstance().startActivity(getActivity(), MyArrangementActivity.class);
                break;
            case R.string.title_activity_scan_code:
                // REQUEST_CODE_QRCODE is the same request code checked in onActivityResult.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class),
                        RequestCodes.REQUEST_CODE_QRCODE);
                getActivity().overridePendingTransition(R.anim.in_from_bottom,
                        R.anim.out_to_top);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful scanner results are handled: the code is forwarded to QRCodeActivity as
        // code_str, and a result without the QRCode extra is dropped.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.REQUEST_CODE_QRCODE) {
            if (data != null && data.hasExtra("QRCode")) {
                Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                intent.putExtra("code_str", data.getStringExtra("QRCode"));
                ActivityNavigator.getInstance().startActivity(getActivity(), intent);
            }
        }
    }
}
