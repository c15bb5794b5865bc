/*
 * Collects a community, price, area, room count and a type text for selling a home, and restores
 * the last entry saved for the current city. On submit it either messages the user's matched
 * broker or calls the sellHouse API. initView binds the views, initData reads the stored city and
 * the cached FindNormalSellHouse, and setListener wires clicks and input watchers. onClick then
 * validates before calling submit. Before the request, the price is scaled from the entered unit
 * to yuan and the area is parsed to a double, while the cache keeps the raw strings.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.widget.wheel.MultipleWheelLayout;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.constant.RequestCodes;
import com.kakao.topkber.helper.DecimalInputWatcher;
import com.kakao.topkber.location.LocationHelper;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.FindBrokerUtils.FindNormalSellHouse;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceIntervalInfo;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.BrokerTagView;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.IntervalButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 找服务-出售我的房子
 * 
 */
public class FindBrokerSellActivity extends BaseActivity {

	/////////////块 1
	private HeadTitle headTitle;
	private RelativeLayout searchLayout;
	// 输入框
	private EditText villagePriceInput;// 价格 万为单位,int
	private EditText villageAreaInput;// 面积 , double
	private BrokerTagView tagView;// 标签
	private IntervalButton submitButton;

	// 块2
	private RelativeLayout roomLayout;// 选择户型
	TextView communityText;

	// 块3
	private MultipleWheelLayout wheelLayout;
	/**
	 * Displays typeText, the text that onClick requires before submitting.
	 */
	TextView areaText;// 显示用 户型

	// 模型数据
	private String villagePrice;// string int
	private String villageArea;// string double
	/**
	 * Validated in onClick, placed in the broker message and saved with the cached entry.
	 */
	String typeText;// 户型文字
	/**
	 * Sent as the room parameter and saved with the cache; it is 0 until something assigns it.
	 */
	int room;
	private CommunityLocation community;// 小区

	// city and cache
	private ServiceCity city;// 当前城市
	/**
	 * Holds a single wheel column of five labels, rebuilt by initRoomOptions.
	 */
	private List<List<String>> roomOptions = new ArrayList<List<String>>();
	Map<String, Integer> roomIndexMap = new HashMap<String, Integer>();
	/**
	 * Loaded in initData; submit reads its version and intervals and saves it back.
	 */
	FindPreferenceStoreHelper.FindPreference preferenceStore;
	/**
	 * Serves as the key into the cached intervals map in both initData and submit, so an entry is
	 * only restored for the same city.
	 */
	private int cityId;// 配置的城市ID，非配置则取默认城市


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.find_by_sell_activity_layout);
	}

	@Override
	protected void initView() {
		// 标题头 + 块1
		headTitle = (HeadTitle) this.findViewById(R.id.headTitle);
		// 点击跳转 搜索小区
		searchLayout = (RelativeLayout) findViewById(R.id.search_rel);
		// 输入框 万为单位  价格  ，  面积  单位 平米  块一
		villageAreaInput = (EditText) findViewById(R.id.new_service_village_area);
		villagePriceInput = (EditText) findViewById(R.id.new_service_village_price);
		// 标签
		tagView = (BrokerTagView) this.findViewById(R.id.AddNewCaseActivity_tags_view);
		// 提交 + 一键查找
		submitButton = (IntervalButton) findViewById(R.id.find_broker_submit_btn);

		// 块2  小区和户型
		communityText= (TextView) findViewById(R.id.find_by_immovable_village_name_text);// 小区
		areaText = (TextView) findViewById(R.id.find_by_immovable_area_text);// 显示选中的户型
		roomLayout = (RelativeLayout) this
				.findViewById(R.id.find_by_immovable_room_layout);// 户型选择入口

		// 块3 户型选择弹窗
		wheelLayout = (MultipleWheelLayout) this
				.findViewById(R.id.new_services_select_city);

		

		// 判断用户是否有经纪人，，已经有经纪人就调整，，没有经纪人就新增
		if (UserManager.getInstance().isInService()) {
			submitButton.setText(R.string.find_broker_adjust);
		} else {
			submitButton.setText(R.string.find_broker_add);
		}

		// Uses tag set index 1, where the immovable screen uses 4.
		tagView.setRes(BrokerTagView.getTagRes(1));
	}

	@Override
	protected void initData() {
		// title
		headTitle.setTitleTvString(R.string.find_broker_sell_title);
		
		// Parses the city JSON saved under "select_city"; a null result is handled by the check
		// below.
		city = (ServiceCity) JsonUtils.fromJson(
				PrefsStore.getInstance().getString(
						"select_city", ""), 
				new SellCityTypeToken(this).getType());
		// A missing city and a city id of 0 both fall back to 112, the same id submit sends when
		// no city or location is known.
		if (city == null || city.getCityId() == 0) {
			cityId = 112;
		} else {
			cityId = city.getCityId();
		}

		// 初始化户型 弹窗数据 1-5室
		initRoomOptions();


		// Must be loaded before submit runs, since submit uses the store without a null check.
		preferenceStore = FindPreferenceStoreHelper.loadPreference();
		HashMap<Integer, FindPreferenceIntervalInfo> inters = preferenceStore
				.getIntervals();

		// Each lookup can be null; only an existing sell entry for this city fills the form.
		if (inters != null && inters.get(cityId) != null
				&& inters.get(cityId).getNormalSellHouse() != null) {
			FindNormalSellHouse sellHouse = inters.get(cityId)
					.getNormalSellHouse();

			// District feeds the area, type feeds the price, area feeds room and remark feeds
			// typeText; the strings pass through safeString before length() is used for
			// setSelection.
			villageArea = StringUtils.safeString(sellHouse.getDistrict());
			villagePrice = StringUtils.safeString(sellHouse.getType());
			room = sellHouse.getArea();
			typeText = StringUtils.safeString(sellHouse.getRemark());

			villageAreaInput.setText(villageArea);
			villageAreaInput.setSelection(villageArea.length());
			villagePriceInput.setText(villagePrice);
			villagePriceInput.setSelection(villagePrice.length());
			areaText.setText(typeText);

			// A cached location replaces community only when present, so a null location leaves
			// the field unset.
			CommunityLocation loc = sellHouse.getLocation();
			if (loc != null) {
				community = loc;
				communityText.setText(StringUtils.safeString(community
						.getName()));
			}

			List<String> tags = sellHouse.getTags();
			// A null tag list becomes an empty one, so setPositionString always gets a list.
			if (tags == null) {
				tags = new ArrayList<String>();
			}
			tagView.setPositionString(tags);
		}
	}

	private void initRoomOptions() {
		// Clearing first keeps one column if this runs again; the map puts overwrite the same five
		// keys.
		roomOptions.clear();

		List<String> roomsize = new ArrayList<String>();

		roomsize.add("1室");
		roomsize.add("2室");
		roomsize.add("3室");
		roomsize.add("4室");
		roomsize.add("5室");

		roomOptions.add(roomsize);
		roomIndexMap.put("1室", 1);
		roomIndexMap.put("2室", 2);
		roomIndexMap.put("3室", 3);
		roomIndexMap.put("4室", 4);
		roomIndexMap.put("5室", 5);

	}

	@Override
	protected void setListener() {
		// click
		submitButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		roomLayout.setOnClickListener(this);

		// 格式控制输入框
		villageAreaInput.addTextChangedListener(new DecimalInputWatcher(5, 2,
				villageAreaInput));
		// Price uses watcher settings (5, 4) and area uses (5, 2); the immovable screen uses (5,
		// 0) for both.
		villagePriceInput.addTextChangedListener(new DecimalInputWatcher(5, 4,
				villagePriceInput));
		
		// Wheel selections are handled by a separate listener that holds this activity.
		wheelLayout.setClickCallBack(new SellCityPickerListener(this));
	}

	@Override
	protected void processLogic() {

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

		if (v.getId() == R.id.find_broker_submit_btn) {
			// The inputs are copied into the fields before validation, so submit and the cache use
			// the current text.
			villagePrice = villagePriceInput.getText().toString();
			villageArea = villageAreaInput.getText().toString();
			// Checks run in the order community, typeText, price, area; the first failure shows
			// its toast and returns.
			if (community == null || StringUtils.isEmpty(community.getName())) {

				ToastUtils.show(R.string.find_broker_community_required);

				return;
			}

			if (TextUtils.isEmpty(typeText)) {
				ToastUtils.showToast(R.string.find_broker_housing_required);
				return;
			}

			if (StringUtils.isEmpty(villagePrice)) {
				ToastUtils.show(R.string.find_broker_sell_price_required);
				return;
			}
			if (StringUtils.isEmpty(villageArea)) {

				ToastUtils.show(R.string.find_broker_area_required);

				return;
			}

			submit();

		} else if (v.getId() == R.id.search_rel) {
			// The chosen community comes back through onActivityResult under this request code.
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("showHotHouse", false);
			ActivityNavigator.getInstance().startActivityForResult(this,
					intent, RequestCodes.SEARCH_VILLAGE);
		} else if (v.getId() == R.id.find_by_immovable_room_layout) {

			// The wheel data is reset before every toggle, so it opens with the five room options.
			wheelLayout.setWheelData(roomOptions, 5);
			wheelLayout.toggle();
		}
	}

	// 接收小区搜索返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCodes.SEARCH_VILLAGE) {
			// A cancelled search or a result without the extra keeps the previous community.
			if (resultCode == RESULT_OK && data != null
					&& data.hasExtra("CommunityLocation")) {
				community = (CommunityLocation) data
						.getSerializableExtra("CommunityLocation");
				if (community != null) {
					communityText.setText(StringUtils.safeString(community
							.getName()));
				}
			}

		}
	}

	@Override
	public void onResponse(BaseResponse response) {
		// Closes the dialog opened in submit before checking the result.
		dismissDialog();
		// Only the reply tagged R.id.find_broker_request is handled; a nonzero code leaves the
		// form open.
		if (response.getStatus() == R.id.find_broker_request) {
			KResponseResult responseResult = (KResponseResult) response
					.getData();
			if (responseResult.getCode() == 0) {

				ActivityNavigator.getInstance().startActivity(this, FindLoadingActivity.class);
				finish();
			}
		}
	}

	private void submit() {
		// This branch must agree with the button label chosen in initView.
		if (UserManager.getInstance().isInService()) {
			// 经纪人
			BrokerDetails broker = UserManager.getInstance().getMatchedBroker();
			if (broker != null) {

				// Read before setVersion below overwrites it: "调整" when the last saved search was
				// a sell search, "新增" otherwise.
				String key = preferenceStore.getVersion() == FindPreferenceStoreHelper.FIND_TYPE_NORMAL_SELL_HOUSE ? "调整"
						: "新增";
				// The message carries the raw price, area and type strings, unconverted; community
				// is non-null because onClick checked it.
				String msg = String
						.format(getResources().getString(
								R.string.find_broker_confirm_message_for_my_broker_sell),
								key, community.getName(), villagePrice,
								villageArea, typeText);

				// Sends from the user's chat account to the broker's, opens the chat and closes
				// this form; with no matched broker nothing is sent, but the cache is still
				// updated.
				CommonMessageHelper.sendTextMessage(UserManager.getInstance()
						.getUserInfo().getUserEMAccount(), broker
						.getBrokerEasemob(), msg);

				ChatFragmentActivity.startChat(FindBrokerSellActivity.this,
						broker.getBrokerEasemob());
				finish();
			}
		} else {
			// 接口
			Map<String, Object> params = new HashMap<String, Object>();

			TopLocation loca = LocationHelper.getCachedLocation(true);
			// A stored city wins when the cached location is absent or in another city; for
			// example, stored city 5 with a location in city 5 uses the location's coordinates.
			// With neither, the coordinates are 0 and the cityId is 112.
			if (city != null
					&& (loca == null || loca.getCityCode() != city.getCityId())) {
				// 手选城市
				params.put("userLongitude", city.getCityLongitude());
				params.put("userLatitude", city.getCityLatitude());
				params.put("cityId", city.getCityId());
			} else if (loca != null) {
				// 定位城市
				params.put("userLongitude", loca.getLongitude());
				params.put("userLatitude", loca.getLatitude());
				params.put("cityId", loca.getCityCode());
			} else {
				// 没有获取到城市所以使用默认城市
				params.put("userLongitude", 0);
				params.put("userLatitude", 0);
				params.put("cityId", 112);
			}

			params.put("communityName", community.getName());
			params.put("communityLongitude", community.getLongitude());
			params.put("communityLatitude", community.getLatitude());
			// The price and area conversions below need text that Double.valueOf accepts; a
			// non-numeric string throws NumberFormatException there.
			params.put("communityId", community.getCommunityId());
			// 单位都是万，这里给接口发送需要转成元（不用给接口发万200，而是2000000）
			params.put("villagePrice",
					(int) Math.round(Double.valueOf(villagePrice) * 10000));
			// Area is parsed to a double. The scaled price above is rounded to the yuan, for
			// example "128.14" → 1281400.
			params.put("villageArea", Double.valueOf(villageArea));
			// The tags are sent as the view's tag string, alongside type 1 and the room count.
			params.put("tags", tagView.getTagString());
			params.put("type", 1);
			params.put("room", room);
			Call call = ApiClient.getInstance().getKberApi()
					.sellHouse(params);
			ApiRequest apiRequest = new ApiRequest<>(
					call, R.id.find_broker_request, this);
			// The request starts before the dialog is shown, and onResponse dismisses the dialog.
			apiRequest.execute();
			showDialog();
		}
		// 存入缓存中
		preferenceStore.setVersion(FindPreferenceStoreHelper.FIND_TYPE_NORMAL_SELL_HOUSE);
		// Caching runs after either branch and keeps the raw area and price strings, so the inputs
		// are restored exactly as typed.
		FindNormalSellHouse sellHouse = new FindNormalSellHouse(villageArea, // 面积
																			// 浮点
				villagePrice, // 价格 浮点
				community, tagView.getPositionString(), room, typeText);
		// 读取key
		HashMap<Integer, FindPreferenceIntervalInfo> inters = preferenceStore
				.getIntervals();
		// A fresh map is created when none is stored and a missing city entry is added, so
		// setNormalSellHouse never hits null; entries for other cities are kept.
		if (inters == null) {
			inters = new HashMap<Integer, FindPreferenceIntervalInfo>();
		}
		if (inters.get(cityId) == null) {
			inters.put(cityId, new FindPreferenceIntervalInfo());
		}

		inters.get(cityId).setNormalSellHouse(sellHouse);
		preferenceStore.setIntervals(inters);
		// Persists the whole preference, including the version set above.
		FindPreferenceStoreHelper.savePreference(preferenceStore);
	}
}
