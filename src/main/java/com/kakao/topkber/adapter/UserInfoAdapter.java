/*
 * Lists phone-book users. Only the name comes from the user item, with null shown as blank. The
 * brokerage and service-scope lines are built from string resources filled with the same fixed
 * arguments on every row.
 */
package com.kakao.topkber.adapter;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.PhoneUserInfo;
import com.kakao.util.StringUtils;

public class UserInfoAdapter extends BaseRecyclerAdapter<PhoneUserInfo> {

	
	public UserInfoAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, PhoneUserInfo userInfo) {
		holder.setText(R.id.tv_name, StringUtils.nullToEmpty(userInfo.getUser_name()));
		holder.setText(R.id.tv_brokerage, context.getString(R.string.brokerage, "示例置业集团"));
		holder.setText(R.id.tv_serviceScope, context.getString(R.string.service_scope, "妹夫、姐夫"));
	}

}
