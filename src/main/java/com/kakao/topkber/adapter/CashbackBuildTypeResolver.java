/*
 * Maps cashback messages to recycler view types and layouts. An item's own type value is its view
 * type; view type 1 selects the region layout and any other value selects the house layout.
 */
package com.kakao.topkber.adapter;

import com.kakao.adapter.recyclerview.ItemTypeProvider;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.CashbackBuildMessage;

class CashbackBuildTypeResolver implements ItemTypeProvider<CashbackBuildMessage>{

	@Override
	public int getLayoutId(int viewType) {
		return (viewType == 1)?R.layout.cashback_build_region:R.layout.cashback_build_house;
	}

	@Override
	public int getViewType(int position, CashbackBuildMessage cashbackBuild) {
		return cashbackBuild.getType();
	}

}
