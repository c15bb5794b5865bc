/*
 * Binds each AllHouseDemand row of a recycler list. The title comes from the demand type, and
 * price and area are shown with null values blanked. The time line uses one of four timestamps,
 * chosen by status, and each is reformatted from the "yyyy-MM-dd HH:mm:ss" form to a
 * year-month-day-hour pattern before the matching verb is put in front of it.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.AllHouseDemand;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;

public class AllHouseDemandAdapter extends BaseRecyclerAdapter<AllHouseDemand> {

	public AllHouseDemandAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, AllHouseDemand data) {
		// Only type 2 gets the buy title; every other type value, including unknown ones, falls
		// through to the sell title.
		if (data.getType() == 2) {
			holder.setText(R.id.in_house_and_carousel_title, "买房");
		}else{
			holder.setText(R.id.in_house_and_carousel_title, "卖房");
		}
		
		TextView timeTv = (TextView)holder.getView(R.id.tv_create_time);
		holder.setText(R.id.in_house_and_carousel_price, StringUtils.nullToEmpty(data.getPrice()));
		holder.setText(R.id.in_house_and_carousel_area, StringUtils.nullToEmpty(data.getArea()));
		// Statuses 1 to 4 pick the created, confirmed, finished or expired timestamp. Any other
		// status never calls setText on tv_create_time, so a recycled row keeps the text it
		// already had.
		if (data.getStatus() == 1) {
			timeTv.setText("创建于 "+ DateUtils.convertFormat(StringUtils.nullToEmpty(data.getCreateTime()), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
		}else if (data.getStatus() == 2) {
			timeTv.setText("确认于 "+ DateUtils.convertFormat(StringUtils.nullToEmpty(data.getConfirmTime()), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
		}else if (data.getStatus() == 3) {
			timeTv.setText("完成于 "+ DateUtils.convertFormat(StringUtils.nullToEmpty(data.getFinishTime()), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
		}else if (data.getStatus() == 4) {
			timeTv.setText("失效于 "+ DateUtils.convertFormat(StringUtils.nullToEmpty(data.getFailureTime()), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
		}
	}

}
