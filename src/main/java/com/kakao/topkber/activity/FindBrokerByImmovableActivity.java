/*
 * Gathers a community, price, area, room count and tag text for a broker search. It restores the
 * last entry saved for the current city. On submit it either messages the user's matched broker or
 * calls the findByImmovable API. initView binds the views, initData fills them from the preference
 * cache, and setListener routes clicks to onClick, which validates before calling submit. The
 * fields villageArea, villagePrice, community, room and tagValue carry state into submit, which
 * writes them back to the cache under cityId. A successful API reply moves on to
 * FindLoadingActivity.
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
import com.kakao.topkber.utils.FindBrokerUtils.FindByImmovable;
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
 * 找服务-搜索中介（不动产）
 * 
 */
public class FindBrokerByImmovableActivity extends BaseActivity {
	private HeadTitle headTitle;
	private RelativeLayout searchLayout;
	// 输入框
	private EditText villageAreaInput;
	private EditText villagePriceInput;

	private BrokerTagView tagView;
	private RelativeLayout contentLayout;
	private IntervalButton submitButton;

	private String villageArea;
	private String villagePrice;

	private MultipleWheelLayout wheelLayout;

	private List<List<String>> roomOptions = new ArrayList<List<String>>();
	/**
	 * Maps each wheel label to its room count, for example "3室" to 3, and is filled by
	 * initRoomOptions.
	 */
	Map<String, Integer> roomIndexMap = new HashMap<String, Integer>();

	/**
	 * Loaded in initData and used by submit, which reads its version and intervals and saves it
	 * back.
	 */
	FindPreferenceStoreHelper.FindPreference preferenceStore;
	private ServiceCity city;// 当前城市
	/**
	 * Serves as the key into the cached intervals map in both initData and submit, so a saved
	 * entry is only restored for the same city.
	 */
	private int cityId;// 配置的城市ID，非配置则取默认城市
	private CommunityLocation community;
	TextView tagText;
	String tagValue;

	TextView communityText;
	/**
	 * Sent as the room parameter and saved with the cached entry; it is 0 until something assigns
	 * it.
	 */
	int room;
	private RelativeLayout roomLayout;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.find_by_immovable_activity_layout);

	}

	@Override
	protected void initView() {
		headTitle = (HeadTitle) this.findViewById(R.id.headTitle);

		searchLayout = (RelativeLayout) findViewById(R.id.search_rel);
		villageAreaInput = (EditText) findViewById(R.id.new_service_village_area);
		villagePriceInput = (EditText) findViewById(R.id.new_service_village_price);

		roomLayout = (RelativeLayout) findViewById(R.id.find_by_immovable_room_layout);

		communityText = (TextView) findViewById(R.id.find_by_immovable_village_name_text);

		tagText = (TextView) findViewById(R.id.find_by_immovable_area_text);
		tagView = (BrokerTagView) this
				.findViewById(R.id.AddNewCaseActivity_tags_view);

		contentLayout = (RelativeLayout) findViewById(R.id.find_by_immovable_contentLayout);
		submitButton = (IntervalButton) findViewById(R.id.find_broker_submit_btn);
		wheelLayout = (MultipleWheelLayout) this
				.findViewById(R.id.new_services_select_city);

		// Uses tag set index 4, where the sell screen uses 1.
		tagView.setRes(BrokerTagView.getTagRes(4));

		// 判断用户是否有经纪人，，已经有经纪人就调整，，没有经纪人就新增
		if (UserManager.getInstance().isInService()) {
			// This is the same isInService check that submit makes, so the button label matches
			// the branch submit will take.
			submitButton.setText(R.string.find_broker_adjust);
		} else {
			submitButton.setText(R.string.find_broker_add);
		}
	}

	@Override
	protected void initData() {
		
		// Parses the city JSON saved under the "select_city" key; the result may be null, which
		// the check below handles.
		city = (ServiceCity) JsonUtils.fromJson(
				PrefsStore.getInstance().getString(
						"select_city", ""), 
				new ImmovableCityTypeToken(this).getType());
		// A missing city and a city id of 0 both fall back to 112, the same id submit sends when
		// neither a city nor a location is known.
		if (city == null || city.getCityId() == 0) {
			cityId = 112;
		} else {
			cityId = city.getCityId();
		}

		headTitle.setTitleTvString(R.string.find_broker_immovable_title);
		// Must be loaded before submit can run, since submit reads its version and intervals
		// without a null check on the store itself.
		preferenceStore = FindPreferenceStoreHelper.loadPreference();
		// 初始化户型 弹窗数据 1-5室
		initRoomOptions();


		// 缓存读取不动产经纪人偏好
		HashMap<Integer, FindPreferenceIntervalInfo> inters = preferenceStore
				.getIntervals();
		// Any of the three lookups can be null; only an existing immovable entry for this city
		// fills the form, and otherwise the form starts empty.
		if (inters != null && inters.get(cityId) != null
				&& inters.get(cityId).getImmovable() != null) {
			FindByImmovable immovable = inters.get(cityId).getImmovable();
			if (immovable != null) {
				// Title feeds the area and subtitle feeds the price, and both pass through
				// safeString before length() is called on them for setSelection.
				villageArea = StringUtils.safeString(immovable.getTitle());
				villagePrice = StringUtils.safeString(immovable.getSubtitle());
				community = immovable.getLocation();
				room = immovable.getMinArea();
				tagValue = immovable.getNote();

				villageAreaInput.setText(villageArea);
				// Puts the cursor after the restored text.
				villageAreaInput.setSelection(villageArea.length());
				villagePriceInput.setText(villagePrice);
				villagePriceInput.setSelection(villagePrice.length());

				// A cached entry may have no location, in which case the community label keeps its
				// layout text.
				if (community != null) {
					communityText.setText(StringUtils.safeString(community
							.getName()));
				}

				tagText.setText(StringUtils.safeString(tagValue));
				List<String> tags = immovable.getTags();
				// A null tag list becomes an empty one, so setPositionString always receives a
				// list.
				if (tags == null) {
					tags = new ArrayList<String>();
				}
				tagView.setPositionString(tags);
			}
		}
	}

	@Override
	protected void setListener() {
		// Both inputs use the same watcher settings, (5, 0); the sell screen uses (5, 2) for area
		// and (5, 4) for price.
		villageAreaInput.addTextChangedListener(new DecimalInputWatcher(5, 0,
				villageAreaInput));
		villagePriceInput.addTextChangedListener(new DecimalInputWatcher(5, 0,
				villagePriceInput));

		searchLayout.setOnClickListener(this);
		roomLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Wheel selections are handled by a separate listener that holds this activity.
		wheelLayout.setClickCallBack(new ImmovableCityPickerListener(this));
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onResponse(BaseResponse response) {
		// Closes the progress dialog opened in submit before checking the result, so it is
		// dismissed whatever the reply.
		dismissDialog();
		// Only the reply tagged R.id.find_broker_request by submit is handled; a nonzero code
		// leaves the form open for another try.
		if (response.getStatus() == R.id.find_broker_request) {
			KResponseResult responseResult = (KResponseResult) response
					.getData();
			if (responseResult.getCode() == 0) {

				ActivityNavigator.getInstance().startActivity(
						FindBrokerByImmovableActivity.this,
						FindLoadingActivity.class);
				// Finishing removes this form from the back stack, so going back from the loading
				// screen does not return here.
				finish();
			}
		}
	}

	private void initRoomOptions() {
		// Clearing first keeps a single column if this runs again; the map puts simply overwrite
		// the same five keys.
		roomOptions.clear();

		List<String> sizeList = new ArrayList<String>();

		sizeList.add("1室");
		sizeList.add("2室");
		sizeList.add("3室");
		sizeList.add("4室");
		sizeList.add("5室");

		// A single inner list means the wheel shows one column of five labels.
		roomOptions.add(sizeList);
		roomIndexMap.put("1室", 1);
		roomIndexMap.put("2室", 2);
		roomIndexMap.put("3室", 3);
		roomIndexMap.put("4室", 4);
		roomIndexMap.put("5室", 5);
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
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.find_broker_submit_btn:// 重新查找
			// The inputs are copied into the fields before validation, so submit and the cache use
			// the current text.
			villagePrice = villagePriceInput.getText().toString();
			villageArea = villageAreaInput.getText().toString();
			// Checks run in the order community, tagValue, price, area; the first failure shows
			// its toast and returns, so each tap gives at most one message.
			if (community == null || TextUtils.isEmpty(community.getName())) {
				ToastUtils.showToast(R.string.find_broker_community_required);
				return;
			}
			if (TextUtils.isEmpty(tagValue)) {
				ToastUtils.showToast(R.string.find_broker_housing_required);
				return;
			}
			if (TextUtils.isEmpty(villagePrice)) {
				ToastUtils.showToast(R.string.find_broker_price_required);
				return;
			}
			if (TextUtils.isEmpty(villageArea)) {
				ToastUtils.showToast(R.string.find_broker_area_required);
				return;
			}
			submit();
			break;
		case R.id.search_rel:
			// The chosen community comes back through onActivityResult under the same request
			// code.
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("showHotHouse", false);
			ActivityNavigator.getInstance().startActivityForResult(this,
					intent, RequestCodes.SEARCH_VILLAGE);
			break;
		case R.id.find_by_immovable_room_layout:
			// The wheel data is reset before every toggle, so the wheel always opens with the five
			// room options.
			wheelLayout.setWheelData(roomOptions, 5);
			wheelLayout.toggle();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交
	 * 
	 */
	private void submit() {

		// This branch must agree with the button label chosen in initView.
		if (UserManager.getInstance().isInService()) {
			// 有服务经纪人，给他发消息
			BrokerDetails broker = UserManager.getInstance().getMatchedBroker();
			if (broker != null) {
				// Read before the setVersion call at the end of this method overwrites it: "调整"
				// when the last saved search was of the immovable type, "新增" otherwise.
				String key = preferenceStore.getVersion() == FindPreferenceStoreHelper.FIND_TYPE_IMMOVABLE ? "调整"
						: "新增";
				// community is non-null here because onClick checked its name before calling
				// submit.
				String msg = String
						.format(getResources().getString(
								R.string.find_broker_confirm_message_for_my_broker),
								key, community.getName(), tagValue,
								villagePrice, villageArea);

				// Sends from the user's chat account to the broker's, then opens that chat and
				// closes this form; with no matched broker nothing is sent, but the cache below is
				// still updated.
				CommonMessageHelper.sendTextMessage(UserManager.getInstance()
						.getUserInfo().getUserEMAccount(), broker
						.getBrokerEasemob(), msg);

				ChatFragmentActivity.startChat(FindBrokerByImmovableActivity.this,
						broker.getBrokerEasemob());
				finish();
			}
		} else {

			Map<String, Object> params = new HashMap<String, Object>();

			TopLocation loca = LocationHelper.getCachedLocation(true);
			// A stored city wins when the cached location is absent or in a different city; for
			// example, a stored city 5 with a location in city 5 uses the location's coordinates.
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
			params.put("communityId", community.getCommunityId());

			// Price and area are sent as the raw input strings, unlike the sell screen, which
			// converts them to numbers.
			params.put("type", 4);
			params.put("tags", tagView.getTagString());
			params.put("villagePrice", villagePrice);
			params.put("villageArea", villageArea);
			params.put("room", room);

			Call call = ApiClient.getInstance().getKberApi()
					.findByImmovable(params);
			ApiRequest apiRequest = new ApiRequest<>(
					call, R.id.find_broker_request, this);
			// The dialog stays up until onResponse dismisses it.
			showDialog();
			apiRequest.execute();
		}

		// 存入缓存中
		preferenceStore.setVersion(FindPreferenceStoreHelper.FIND_TYPE_IMMOVABLE);
		// Caching runs after either branch and does not wait for the request, so the form is
		// restored next time even if the request fails.
		FindByImmovable immovable = new FindByImmovable(community, // 小区信息
				villageArea, // 面积
				villagePrice, // 价格
				tagView.getPositionString(), room, tagValue);

		HashMap<Integer, FindPreferenceIntervalInfo> inters = preferenceStore
				.getIntervals();
		// A fresh map is created when none is stored and a missing city entry is added, so
		// setImmovable below never hits null; entries for other cities are kept.
		if (inters == null) {
			inters = new HashMap<Integer, FindPreferenceIntervalInfo>();
		}
		if (inters.get(cityId) == null) {
			inters.put(cityId, new FindPreferenceIntervalInfo());
		}
		inters.get(cityId).setImmovable(immovable);
		preferenceStore.setIntervals(inters);
		// Persists the whole preference, including the version set above.
		FindPreferenceStoreHelper.savePreference(preferenceStore);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search or a result without the extra keeps the previous community.
		if (requestCode == RequestCodes.SEARCH_VILLAGE) {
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

}
