/*
 * Shows one new-house listing that is passed in whole as a serializable argument. newInstance
 * stores it under BUILDING_DETAIL, and initData reads it back and hands it to bindDetail.
 * bindDetail fills the price, image pager and counter, tags, map marker, description, address,
 * surroundings rows and house-type strip. initView must run before initData, because bindDetail
 * writes into the views and map that initView looks up. The map's lifecycle follows the fragment's
 * onResume, onPause and onDestroy. Touches on the map or house-type strip keep the outer
 * ScrollView from stealing the gesture until the finger lifts.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.common.widget.NoScrollListView;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.ActivityImagePage;
import com.kakao.topkber.activity.NearbyMapActivity;
import com.kakao.topkber.adapter.ImgViewPagerAdapter;
import com.kakao.topkber.model.bean.NewHouseDetail;
import com.kakao.topkber.view.showimage.ImageClickListener;
import com.kakao.topkber.view.showimage.MyHorizontalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OnTouchListener covers the map and the house-type strip, and ImageClickListener lets the
 * horizontal scroll view call back into openImagePage.
 */
public class NewHouseDetailFragment extends BFragment implements
		View.OnTouchListener,ImageClickListener {

	private ViewPager viewPager;
	TextView pageCounterText;
	private TextView priceText;
	private TagListView tagList;
	private View divider;
	private TextView descriptionText;
	private LinearLayout descriptionLayout;
	private TextView descriptionTitleText;
	private LinearLayout surroundLayout;
	private TextView addressText;
	private TextView houseTypesTitleText;
	private MapView mapView;
	private LinearLayout houseTypesLayout;
	private TextView nearbyButton;
	private NoScrollListView listView;

	private BaiduMap baiduMap;
	private NewHouseDetail houseDetail;
	private LatLng latLng;
	/**
	 * Filled in the same order as surroundTitles, so index i of both describes one row; it is only
	 * appended to, never cleared.
	 */
	private List<String> surroundValues = new ArrayList<String>();
	private String[] surroundTitles = { "地段", "配套", "教育", "环境" };
	private MyHorizontalScrollView houseTypeScroll;
	private ScrollView scrollView;

	/**
	 * The whole detail object travels in the arguments Bundle, so it must be Serializable and is
	 * restored from there by initData.
	 */
	public static NewHouseDetailFragment newInstance(NewHouseDetail houseDetail) {
		NewHouseDetailFragment detailFragment = new NewHouseDetailFragment();
		Bundle data = new Bundle();
		data.putSerializable(BUILDING_DETAIL, houseDetail);
		detailFragment.setArguments(data);
		return detailFragment;
	}

	@Override
	public int loadView() {
		return R.layout.fragment_new_house_detail;
	}

	@Override
	public void initView(View view) {
		scrollView = (ScrollView) view
				.findViewById(R.id.detail_scroll);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pageCounterText = (TextView) view.findViewById(R.id.page_counter);
		priceText = (TextView) view.findViewById(R.id.price);
		tagList = (TagListView) view.findViewById(R.id.tag_list);
		divider = view.findViewById(R.id.vertical_line);
		descriptionText = (TextView) view.findViewById(R.id.data);
		descriptionLayout = (LinearLayout) view
				.findViewById(R.id.layout_description);
		descriptionTitleText = (TextView) view
				.findViewById(R.id.description_text);
		surroundLayout = (LinearLayout) view
				.findViewById(R.id.surrounds_layout);
		addressText = (TextView) view.findViewById(R.id.address);
		houseTypesTitleText = (TextView) view
				.findViewById(R.id.housetype_title);
		mapView = (MapView) view.findViewById(R.id.bmapView);
		nearbyButton = (TextView) view.findViewById(R.id.nearbtbutton);
		listView = (NoScrollListView) view.findViewById(R.id.houstype_list);
		houseTypeScroll = (MyHorizontalScrollView) view.findViewById(R.id.horizontal_scroll);
		houseTypeScroll.setCallBack(this);
		houseTypesLayout = (LinearLayout) view.findViewById(R.id.housetypes_layout);
		// 隐藏地图上的部分子控件
		mapView.getChildAt(1).setVisibility(View.INVISIBLE);
		mapView.getChildAt(2).setVisibility(View.INVISIBLE);
		mapView.getChildAt(3).setVisibility(View.INVISIBLE);
		// 百度地图
		baiduMap = mapView.getMap();
		// With all gestures off the map is a static preview, and its position changes only through
		// showLocation.
		baiduMap.getUiSettings().setAllGesturesEnabled(false);
	}

	@Override
	public void setListener() {
		nearbyButton.setOnClickListener(this);
		viewPager.addOnPageChangeListener(new NewHouseDetailPageListener(this));
		// One onTouch handles both views and tells them apart by id.
		mapView.setOnTouchListener(this);
		houseTypesLayout.setOnTouchListener(this);
	}
	
	ImgViewPagerAdapter imageAdapter;
	@Override
	public void initData() {
		Bundle data = getArguments();
		// Without arguments nothing is bound, and every view keeps its layout defaults.
		if (data != null) {
			houseDetail = (NewHouseDetail) data.getSerializable(BUILDING_DETAIL);
			bindDetail();
		}
	}
	
	/**
	 * These keys are shared with the ActivityImagePage intent; BUILDING_DETAIL also keys the
	 * fragment argument, but with a different value type each time.
	 */
	public static String POSITION = "image_position";
	public static String PRICE = "price";
	public static String BUILDING_DETAIL = "building_detail";

	private void bindDetail() {
		// A null detail leaves the scroll view at its layout visibility, and no field is filled.
		if (houseDetail != null) {
			scrollView.setVisibility(View.VISIBLE);
			priceText.setText(StringUtils.toDisplayText(houseDetail.getHousePrice()));
			if (houseDetail.getHouseImages() != null
					&& houseDetail.getHouseImages().size() > 0) {
			    imageAdapter = new ImgViewPagerAdapter(context,
							houseDetail.getHouseImages());
					viewPager.setAdapter(imageAdapter);
					pageCounterText.setVisibility(View.VISIBLE);
					// The counter starts on the first page, so five images show "1/5".
					pageCounterText.setText("1/" + imageAdapter.getCount());
			} else {
				pageCounterText.setVisibility(View.GONE);
			}
			if (houseDetail.getTags() != null && houseDetail.getTags().size() > 0) {
				tagList.setVisibility(View.VISIBLE);
				for (int i = 0; i < houseDetail.getTags().size(); i++) {
					tagList.addTag(i, houseDetail.getTags().get(i));
				}
			} else {
				tagList.setVisibility(View.GONE);
			}
			// latLng is kept in a field because the nearby button's click handler reads it later;
			// it stays null until this line runs.
			latLng = new LatLng(Double.valueOf(houseDetail.getLatitude()),
					Double.valueOf(houseDetail.getLongitude()));
			showLocation(latLng);
			if (!TextUtils.isEmpty(houseDetail.getHouseDescrible())) {
				descriptionText.setText(StringUtils.toDisplayText(houseDetail
						.getHouseDescrible()));
				descriptionText.setVisibility(View.VISIBLE);
				// The divider is shown or hidden together with the description text.
				divider.setVisibility(View.VISIBLE);
			} else {
				descriptionText.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			addressText
					.setText(StringUtils.toDisplayText(houseDetail.getHouseAddress()));
			// Applied only to the last surroundings row (i == 3 when all four values are added).
			// The other rows are inflated with a null parent and get default params from addView.
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Always adds exactly four values, in the same order as surroundTitles. A null
			// surrounder leaves the section with no rows.
			if (houseDetail.getSurrounder() != null) {
				surroundValues.add(StringUtils.toDisplayText(houseDetail.getSurrounder()
						.getArea()));
				surroundValues.add(StringUtils.toDisplayText(houseDetail.getSurrounder()
						.getMatch()));
				surroundValues.add(StringUtils.toDisplayText(houseDetail.getSurrounder()
						.getEducate()));
				surroundValues.add(StringUtils.toDisplayText(houseDetail.getSurrounder()
						.getEnvironment()));
				if (surroundValues != null && surroundValues.size() > 0) {
					for (int i = 0; i < surroundValues.size(); i++) {
						View itemView = buildSurroundItem(surroundValues,
								surroundTitles, i);
						if (i == surroundValues.size() - 1) {
							itemView.setLayoutParams(dividerParams);
						}
						surroundLayout.addView(itemView);
					}
				}
			}
			if (houseDetail.getHouseTypes() != null
					&& houseDetail.getHouseTypes().size() > 0) {
				// The title carries the number of house types, so three types give a count of 3 in
				// the brackets.
				houseTypesTitleText.setText(String.format(
						"主力户型(%d)",
						houseDetail.getHouseTypes().size()));
				houseTypesLayout.setVisibility(View.VISIBLE);
				houseTypeScroll.setHouseTypes(houseDetail.getHouseTypes());
			} else {
				houseTypesLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResponse(BaseResponse response) {

	}

	/**
	 * Builds one surroundings row from titles[i] and valuesList.get(i), so both must have an entry
	 * at i. It is inflated without a parent, so bindDetail must add it to surroundLayout.
	 */
	public View buildSurroundItem(List<String> valuesList, String[] titles,
			int i) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_surround, null);
		view.setBackgroundColor(getResources().getColor(
				R.color.my_surround_bg));
		TextView titleText = (TextView) view
				.findViewById(R.id.surround_title);
		TextView valueText = (TextView) view
				.findViewById(R.id.surround_value);
		titleText.setText(titles[i]);
		valueText.setText(valuesList.get(i));
		titleText.setVisibility(View.VISIBLE);
		valueText.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onReceive(BaseResponse response) {

	}

	/**
	 * 展示定位的信息
	 */
	public void showLocation(LatLng latLng) {
		// 判断定位还有百度地图是否加载完毕
		if (baiduMap != null && latLng != null) {
			// 构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.red_marker_icon);
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(latLng).icon(
					bitmap);
			// 根据设置的坐标更新地图状态
			MapStatusUpdate mapUpdate = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(latLng)
							.build());
			// Only the target is set, so the zoom keeps its current level. Each call adds a new
			// marker overlay and does not remove earlier ones.
			baiduMap.setMapStatus(mapUpdate);
			// Marker图标添加到地图
			baiduMap.addOverlay(option);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The analytics agent is told of every click before the id switch runs.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.nearbtbutton:
			// latLng is set only by bindDetail, so before binding the button does nothing.
			if (latLng != null) {
				Intent aroundIntent = new Intent(getActivity(),
						NearbyMapActivity.class);
				aroundIntent.putExtra("lat", latLng.latitude);
				aroundIntent.putExtra("lng", latLng.longitude);
				ActivityNavigator.getInstance().startActivity(getActivity(),
						aroundIntent);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing baiduMap first makes any later showLocation call a no-op once the MapView is
		// destroyed.
		baiduMap = null;
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (view.getId()) {
		  case R.id.bmapView:
		  case R.id.housetypes_layout:
			// Any event on these views stops the ScrollView from intercepting, so drags reach the
			// map or the strip.
			scrollView.requestDisallowInterceptTouchEvent(true);
			// Masking drops the pointer-index bits, so multi-touch actions compare equal to the
			// base constants.
			int motionAciton = motionEvent.getAction() & MotionEvent.ACTION_MASK;
			switch (motionAciton) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// Only ACTION_UP gives interception back to the ScrollView; every other action
				// leaves it blocked.
				scrollView.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		  break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// itself.
		return false;
	}

	@Override
	public void openImagePage(int position) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActivityImagePage.class);
		intent.putExtra(POSITION, position);
		// Uses houseDetail without a null check; the strip that calls this is filled only when
		// bindDetail has a detail.
		intent.putExtra(PRICE, houseDetail.getHousePrice());
		// The list is cast to Serializable, so the list type returned at runtime must implement
		// it, or the cast throws ClassCastException.
		intent.putExtra(BUILDING_DETAIL,(Serializable)houseDetail.getHouseTypes());
		startActivity(intent);
	}
}
