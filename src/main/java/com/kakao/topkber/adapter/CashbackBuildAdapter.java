/*
 * Renders a mixed list of cashback messages. CashbackBuildTypeResolver maps each message to either
 * a house layout or a region layout, and convert fills whichever layout the holder was inflated
 * from. House rows show an image, name, price, a combined region/area line and an address. Region
 * rows show a name plus a count-and-starting-price line. Each branch catches any exception, for
 * example from a null house or region object, so binding goes on with the row only partly filled.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.MultiTypeRecyclerAdapter;
import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.CashbackArea;
import com.kakao.topkber.model.bean.CashbackBuildMessage;
import com.kakao.topkber.model.bean.CashbackHouse;
import com.kakao.util.StringUtils;

import java.util.List;

/**
 * 返现活动
 */
public class CashbackBuildAdapter extends MultiTypeRecyclerAdapter<CashbackBuildMessage>{
	/**
	 * The resolver is handed to the base class so it can choose a view type and a layout for each
	 * item.
	 */
	public CashbackBuildAdapter(Context context, List<CashbackBuildMessage> data) {
		super(context, data, new CashbackBuildTypeResolver());
	}

	@Override
	public void convert(CommonViewHolder holder, CashbackBuildMessage cashbackBuild) {
		switch (holder.getLayoutId()) {
			case R.layout.cashback_build_house: // 房源
				try {
					CashbackHouse house = cashbackBuild.getHouse();
					ImageLoader.loadImage(house.getHouseImg(), (ImageView) holder.getView(R.id.iv_house_img));
					holder.setText(R.id.tv_house_name, house.getHouseName());
					holder.setText(R.id.tv_house_price, house.getHousePriceShow());

					String houseRegion = house.getHouseRegion();
					String houseArea = house.getHouseArea();
					// The literal "0-0㎡" is treated as having no area, so it is dropped before the
					// line is built.
					if (StringUtils.isEqual("0-0㎡", houseArea)) {//没房源面积，不展示
						houseArea = null;
					}
					// Builds "region | area" when both are present, only the one present
					// otherwise, and hides the view when neither is. For example, region "A" with
					// an empty area gives "A", and both empty hides tv_house_area.
					if (StringUtils.isEmpty(houseRegion) && StringUtils.isEmpty(houseArea)) {
						holder.setVisible(R.id.tv_house_area, false);
					} else {
						String key = houseRegion + " | " + houseArea;
						if (StringUtils.isEmpty(houseRegion) && !StringUtils.isEmpty(houseArea)) {
							key = houseArea;
						} else if (!StringUtils.isEmpty(houseRegion) && StringUtils.isEmpty(houseArea)) {
							key = houseRegion;
						}
						holder.setVisible(R.id.tv_house_area, true);
						holder.setText(R.id.tv_house_area, key);
					}
					holder.setText(R.id.tv_house_address, "地址：" + house.getHouseAddress());
				} catch (Exception e) {
				}
				break;
			case R.layout.cashback_build_region: // 楼盘
				try {
					CashbackArea area = cashbackBuild.getRegion();
					holder.setText(R.id.tv_region_name, area.getHouseAreaName());
					// For example, count 12 and price "8000" produce "12个楼盘  8000起".
					holder.setText(R.id.tv_region_price, String.format("%s个楼盘  %s起", area.getHouseAreaNum(), area.getHouseAreaPrice()));
				} catch (Exception e) {
				}
				break;
		}
	}
}
