/*
 * Collects a community, a budget range, an area range and broker tags, then either messages the
 * matched broker or submits a match request. initData takes the city id from the stored
 * select_city JSON, using 112 when the city is absent or has id 0. It then loads that city's
 * interval config from IntervalConfigManager or requests it, and restores the last choices saved
 * for that city. applyIntervalConfig turns the config into display labels and label-to-range maps.
 * One wheel picker serves both budget and area, and pickerType records which list it holds.
 * onClick validates the fields before submit(), which sends the request and saves the choices per
 * city; onResponse moves to FindLoadingActivity when a match request returns code 0.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.bean.KResponseResult;
import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.WheelAdapter;
import com.kakao.common.widget.wheel.WheelView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.constant.RequestCodes;
import com.kakao.topkber.enums.IntervalConfigType;
import com.kakao.topkber.location.LocationHelper;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.model.bean.IntervalConfigList;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.FindBrokerUtils.FindBuildingBuyHouse;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceIntervalInfo;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;
import com.kakao.topkber.utils.IntervalConfigManager;
import com.kakao.topkber.utils.IntervalConfigUtils;
import com.kakao.topkber.utils.IntervalFormatter;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.BrokerTagView;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.widget.IntervalButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 小区选房
 */
public class FindBrokerWithHouseActivity extends BaseActivity {

    private HeadTitle headTitle;     //标题栏
    private RelativeLayout communityLayout;         //小区选择布局
    private BrokerTagView brokerTagView;            //经纪人要求
    private IntervalButton submitButton;                     //提交需求按钮

    private RelativeLayout budgetLayout;        //预算布局
    private RelativeLayout areaLayout;          //面积布局

    private TextView communityNameView;
    /**
     * Raw range strings from the interval config. priceLabels holds their formatted text in the
     * same order, and priceRangeMap maps each label back to its raw range; the area fields follow
     * the same scheme.
     */
    private List<String> priceIntervals;    //预算区间列表
    private List<String> priceLabels;        //预算显示文字
    private List<String> areaIntervals;      //面积区间列表
    private List<String> areaLabels;         //面积显示文字
    TextView budgetView;
    TextView areaView;

    private SingleWheelLayout wheelLayout; //价格和面积公用一个滚轮
    private WheelView wheelView;
    /**
     * 17 and 34 mark which list the shared wheel currently shows. 17 is also the only status
     * onReceive accepts for an interval config reply.
     */
    private final int priceRequestCode = 17;   //预算current type
    private final int areaRequestCode = 34;    //面积 current type
    int pickerType;                            //当前点击的选择器类型（预算或面积）
    /**
     * Loaded in initData, then changed and saved at the end of submit; its version decides whether
     * submit's broker message says 调整 or 新增.
     */
    FindPreferenceStoreHelper.FindPreference preference;

    private CommunityLocation community;

    /**
     * The chosen labels. They are restored from the saved preference, checked in onClick and used
     * as keys into the range maps in submit.
     */
    String budgetText;
    String areaText;
    private int cityId;
    private ServiceCity city;

    /**
     * Replaced by the result of fillMap in applyIntervalConfig. A missing or empty entry for the
     * chosen label stops submit before any request is sent.
     */
    private HashMap<String, Object> priceRangeMap = new HashMap<>();
    private HashMap<String, Object> areaRangeMap = new HashMap<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_broker_find_house);
    }

    @Override
    protected void initView() {

        headTitle = (HeadTitle) findViewById(R.id.toolbar);
        communityLayout = (RelativeLayout) findViewById(R.id.community_intention);
        brokerTagView = (BrokerTagView) findViewById(R.id.find_broker_tag);
        submitButton = (IntervalButton) findViewById(R.id.find_broker_submit);

        budgetLayout = (RelativeLayout) findViewById(R.id.find_broker_budget_container);
        areaLayout = (RelativeLayout) findViewById(R.id.find_broker_area_container);

        communityNameView = (TextView) findViewById(R.id.community_intention_name);
        budgetView = (TextView) findViewById(R.id.find_broker_budget_value);
        areaView = (TextView) findViewById(R.id.find_broker_area_value);
        wheelLayout = (SingleWheelLayout) findViewById(R.id.find_broker_pick_container);
        // Non-cyclic, with three visible rows; its adapter is swapped each time budget or area is
        // opened.
        wheelView = wheelLayout.getWheelView();
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(3);

        brokerTagView.setRes(BrokerTagView.getTagRes(2));
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.find_broker_with_community_house);
        if (UserManager.getInstance().isInService()) {
            submitButton.setText(R.string.find_broker_submit);
        } else {
            submitButton.setText(R.string.find_broker_start_find);
        }

        String cityStr = PrefsStore.getInstance().getString("select_city", "");
        city = (ServiceCity) JsonUtils.fromJson(cityStr, new FindBrokerWithHouseCityToken(this).getType());
        // city may still be null here; submit then falls back to the cached location or the
        // default values.
        if (city == null || city.getCityId() == 0) {
            cityId = 112;    //默认cityId
        } else {
            cityId = city.getCityId();
        }

        IntervalConfigList intervalConfigList =
                IntervalConfigManager.getInstance().getIntervalConfig(cityId);
        // No cached config for this city, so the dialog is shown and the config is requested.
        // onReceive dismisses the dialog and applies a reply with status 17.
        if (intervalConfigList == null) {
            showDialog();
            IntervalConfigManager.getInstance()
                    .requestIntervalConfig(cityId);
        } else {
            applyIntervalConfig(intervalConfigList);
        }
        preference = FindPreferenceStoreHelper.loadPreference();
        HashMap<Integer, FindPreferenceIntervalInfo> intervalInfoMap = preference.getIntervals();
        // Restoring stops at the first missing level: no interval map, no entry for this city, or
        // no saved building purchase. In that case the fields stay empty.
        if (intervalInfoMap == null
                || intervalInfoMap.get(cityId) == null
                || intervalInfoMap.get(cityId).getBuildingBuyHouse() == null) {
            return;
        }
        FindBuildingBuyHouse buildingBuyHouse = intervalInfoMap.get(cityId).getBuildingBuyHouse();
        if (buildingBuyHouse == null) {
            return;
        }
        // A saved community is restored only when present. Missing budget and area text become
        // empty strings, and a null tag list becomes an empty list.
        CommunityLocation location = buildingBuyHouse.getLocation();
        if (location != null) {
            community = location;
            communityNameView.setText(StringUtils.nullToEmpty(community.getName()));
        }

        budgetText = StringUtils.nullToEmpty(buildingBuyHouse.getPriceText());
        budgetView.setText(budgetText);

        areaText = StringUtils.nullToEmpty(buildingBuyHouse.getAreaText());
        areaView.setText(areaText);

        List<String> positionTagList = buildingBuyHouse.getTags();
        positionTagList = positionTagList == null? new ArrayList<String>() : positionTagList;
        brokerTagView.setPositionString(positionTagList);
    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        budgetLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        wheelLayout.setClickCallBack(new FindBrokerWithHouseWheelListener(this));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {

        //获取默认预算和面积区间
        if (response.getStatus() == priceRequestCode) {
            dismissDialog();
            // A null config leaves the labels unset, so the pickers and submit keep showing their
            // no-interval toasts.
            IntervalConfigList configList = (IntervalConfigList) response.getData();
            if (configList == null) {
                ToastUtils.showShort("暂无预算和面积数据！");
                return;
            }
            applyIntervalConfig(configList);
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
        switch (v.getId()) {
            case R.id.community_intention:
                Intent intent = new Intent(FindBrokerWithHouseActivity.this, SearchActivity.class);
                // The chosen community comes back through onActivityResult with request code
                // SEARCH_VILLAGE.
                ActivityNavigator.getInstance().startActivityForResult(this, intent, RequestCodes.SEARCH_VILLAGE);
                break;
            case R.id.find_broker_budget_container:      //总预算
                if (priceLabels == null || priceLabels.size() <= 0) {
                    ToastUtils.showLongRes(R.string.none_default_price_interval);
                    return;
                }
                // The wheel always opens at the first label, whatever was chosen before.
                pickerType = priceRequestCode;
                wheelView.setAdapter(new WheelAdapter<String>(priceLabels));
                wheelView.setCurrentItem(0);
                wheelLayout.toggle();
                break;
            case R.id.find_broker_area_container:      //面积
                if (areaLabels == null || areaLabels.size() <= 0) {
                    ToastUtils.showLongRes(R.string.none_default_area_interval);
                    return;
                }
                pickerType = areaRequestCode;
                wheelView.setAdapter(new WheelAdapter<String>(areaLabels));
                wheelView.setCurrentItem(0);
                wheelLayout.toggle();
                break;
            // Checks run in this order: community, budget list, budget choice, area list, area
            // choice. The first failure shows its toast and nothing is sent.
            case R.id.find_broker_submit:
                if (community == null || StringUtils.isEmpty(community.getName())) {
                    ToastUtils.show(R.string.null_community_intention_name);
                    return;
                }

                if (priceLabels == null || priceLabels.size() <= 0) {
                    ToastUtils.showLongRes(R.string.none_default_price_interval);
                    return;
                }
                if (StringUtils.isEmpty(budgetText)) {
                    ToastUtils.show(R.string.null_budget);
                    return;
                }
                if (areaLabels == null || areaLabels.size() <= 0) {
                    ToastUtils.showLongRes(R.string.none_default_area_interval);
                    return;
                }
                if (StringUtils.isEmpty(areaText)) {
                    ToastUtils.show(R.string.null_area);
                    return;
                }

                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result carrying a CommunityLocation extra replaces the
        // community; a cancelled search keeps the previous one.
        if (requestCode == RequestCodes.SEARCH_VILLAGE
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.hasExtra("CommunityLocation")) {
            community = (CommunityLocation) data.getSerializableExtra("CommunityLocation");

            if (community != null) {
                communityNameView.setText(StringUtils.nullToEmpty(community.getName()));
            }
        }

    }

    /**
     * Relies on onClick having checked community, budgetText and areaText. A user in service
     * messages the matched broker; anyone else gets a match query. Unless a range lookup fails,
     * the choices are saved for cityId at the end.
     */
    private void submit() {
        if (UserManager.getInstance().isInService()) {
            BrokerDetails brokerDetails = UserManager.getInstance().getMatchedBroker();
            if (brokerDetails != null) {

                // The message says 调整 when the last saved request was also a community purchase,
                // and 新增 otherwise. The template receives the action, community name, budget text
                // and area text in that order.
                String action = (preference.getVersion() == FindPreferenceStoreHelper.FIND_TYPE_BUILDING_BUY_HOUSE) ? "调整" : "新增";
                String s_msg = String.format(getResources().getString(R.string.template_find_broker_broker),
                        action,
                        community.getName(),
                        budgetText,
                        areaText);
                CommonMessageHelper.sendTextMessage(UserManager.getInstance().getUserInfo().getUserEMAccount(),
                        brokerDetails.getBrokerEasemob(),
                        s_msg);
                ChatFragmentActivity.startChat(this, brokerDetails.getBrokerEasemob());
                finish();
            }

        } else {
            Map<String, Object> queryMap = new HashMap<>();
            // topLocation may be null. Example: with selected city 5 and cached code 7, the
            // selected city's coordinates and id are sent; with equal codes, the located ones are
            // sent.
            TopLocation topLocation = LocationHelper.getCachedLocation(true);
            // 如果定位城市与当前选择城市不一致，以选择城市为准。否则以定位城市为准
            if (city != null
                    && (topLocation == null || topLocation.getCityCode() != city.getCityId())) {
                queryMap.put("userLongitude", city.getCityLongitude());
                queryMap.put("userLatitude", city.getCityLatitude());
                queryMap.put("cityId", city.getCityId());
            } else if (topLocation != null) {
                queryMap.put("userLongitude", topLocation.getLongitude());
                queryMap.put("userLatitude", topLocation.getLatitude());
                queryMap.put("cityId", topLocation.getCityCode());
            } else {
                // With neither source available, zero coordinates and city 112 are sent.
                queryMap.put("userLongitude", 0);
                queryMap.put("userLatitude", 0);
                queryMap.put("cityId", 112);
            }

            queryMap.put("communityName", community.getName());
            queryMap.put("communityLongitude", community.getLongitude());
            queryMap.put("communityLatitude", community.getLatitude());
            queryMap.put("communityId", community.getCommunityId());
            // A fixed type of 2 is sent with every request from this page.
            queryMap.put("type", 2);

            String tagString = brokerTagView.getTagString();
            queryMap.put("tags", tagString);

            //预算范围
            if (priceRangeMap.get(budgetText) == null
                    || ((String) priceRangeMap.get(budgetText)).equals("")) {
                // A budgetText with no entry in the current map, such as one restored from
                // preference that the current config does not list, ends here. This return skips
                // both the request and the preference save.
                ToastUtils.showLong("选择的预算区间有误，请重新选择");
                return;
            }

            //面积范围
            if (areaRangeMap.get(areaText) == null
                    || ((String) areaRangeMap.get(areaText)).equals("")) {
                ToastUtils.showLong("选择的面积区间有误，请重新选择");
                return;
            }
            //预算范围最大值
            queryMap.put("budget_top", IntervalFormatter.parseUpperBound((String) priceRangeMap.get(budgetText)));
            //预算范围最小值
            queryMap.put("budget_bottom", IntervalFormatter.parseLowerBound((String) priceRangeMap.get(budgetText)));
            //面积范围最大值
            queryMap.put("area_top", IntervalFormatter.parseUpperBound((String) areaRangeMap.get(areaText)));
            //面积范围最小值
            queryMap.put("area_bottom", IntervalFormatter.parseLowerBound((String) areaRangeMap.get(areaText)));

            // Sent only after both range lookups pass; the reply returns to onResponse with status
            // intelligent_weak_paired.
            Call<KResponseResult> call = ApiClient.getInstance().getKberApi().villageBy(queryMap);
            ApiRequest<KResponseResult> request = new ApiRequest<>(call, R.id.intelligent_weak_paired, this);
            request.execute();
            showDialog();
        }

        // Runs after both branches, including when no broker is matched. The per-city map is
        // created on demand, so choices saved for other cities are kept.
        preference.setVersion(FindPreferenceStoreHelper.FIND_TYPE_BUILDING_BUY_HOUSE);
        HashMap<Integer, FindPreferenceIntervalInfo> intervalInfoMap = preference.getIntervals();
        if (intervalInfoMap == null) {
            intervalInfoMap = new HashMap<>();
        }
        if (intervalInfoMap.get(cityId) == null) {
            intervalInfoMap.put(cityId, new FindPreferenceIntervalInfo());
        }
        intervalInfoMap.get(cityId).setBuildingBuyHouse(
                new FindBuildingBuyHouse(community,
                        brokerTagView.getPositionString(),
                        budgetText,
                        areaText));
        preference.setIntervals(intervalInfoMap);
        FindPreferenceStoreHelper.savePreference(preference);
    }

    @Override
    public void onResponse(BaseResponse response) {
        dismissDialog();

        // Only match replies are handled; a code other than 0 leaves the page open once the dialog
        // closes.
        if (response.getStatus() == R.id.intelligent_weak_paired) {
            KResponseResult responseResult = (KResponseResult) response.getData();
            if (responseResult.getCode() != 0) {
                return;
            }
            //启动匹配
            ActivityNavigator.getInstance().startActivity(this, FindLoadingActivity.class);
            finish();
        }
    }

    /**
     * Looks up the price and area values by config type, formats them into labels and fills the
     * label-to-range maps. A type that comes back null leaves its previous lists and map
     * untouched.
     */
    private void applyIntervalConfig(IntervalConfigList list) {
        priceIntervals = IntervalConfigUtils.findValuesByType(list, IntervalConfigType.HOUSE_PRICE.getValue());
        areaIntervals = IntervalConfigUtils.findValuesByType(list, IntervalConfigType.AREA.getValue());

        if (priceIntervals != null) {
            priceLabels = IntervalConfigUtils.formatAll(priceIntervals, IntervalConfigType.HOUSE_PRICE.getValue());
            priceRangeMap = IntervalConfigUtils.fillMap(priceRangeMap, priceLabels, priceIntervals);
        }

        if (areaIntervals != null) {
            areaLabels = IntervalConfigUtils.formatAll(areaIntervals, IntervalConfigType.AREA.getValue());
            areaRangeMap = IntervalConfigUtils.fillMap(areaRangeMap, areaLabels, areaIntervals);
        }

    }
}
