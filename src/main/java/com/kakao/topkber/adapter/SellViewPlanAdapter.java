/*
 * Shows the viewing schedule for sellers. Each row is one meeting date with its normalized date
 * and weekday. Under it, a LinearLayout is rebuilt on every bind with one inflated sub view per
 * house in the plan. Each sub view shows the house name and address, plus a user tag styled blue
 * when the name contains the title for code 2 and hint-coloured otherwise.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.SellViewPlan;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.util.AppContextHolder;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;

import java.text.ParseException;

/**
 * 卖房看房
 */
public class SellViewPlanAdapter extends BaseRecyclerAdapter<SellViewPlan>{

	public SellViewPlanAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, SellViewPlan viewPlan) {
		try {
			// Parsing and then formatting with the same pattern normalizes the date string. On a
			// ParseException the trace is printed, and the date and weekday fields keep their
			// previous text.
			holder.setText(R.id.tv_time, DateUtils.format(DateUtils.parse(viewPlan.getMeetDate(), "yyyy-MM-dd"), "yyyy-MM-dd"));
			holder.setText(R.id.tv_date, DateUtils.weekdayOf(DateUtils.parse(viewPlan.getMeetDate(), "yyyy-MM-dd")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The top line is hidden on every row.
		holder.setVisible(R.id.line_plan_top, false);
		LinearLayout lvHouses = (LinearLayout)holder.getView(R.id.lv_houses);
		// Clearing first matters because the holder may be recycled; otherwise sub views from the
		// previously bound date would pile up under this one.
		lvHouses.removeAllViews();
		
		addSubItems(lvHouses, viewPlan);
	}
	
	private void addSubItems(LinearLayout parent, SellViewPlan item){
		if (parent == null){
			return;
		}
		if (item == null || item.getSubItem() == null){
			return;
		}
		for (SellViewPlan.ViewPlan sub : item.getSubItem()){
			// Inflating with a null parent ignores the sub layout's own layout_* attributes, and
			// addView then gives it the LinearLayout's default params.
			View v = LayoutInflater.from(context).inflate(R.layout.item_sell_view_plan_sub, null);
			TextView tvTag = (TextView)v.findViewById(R.id.tv_tag);
			TextView tvName = (TextView)v.findViewById(R.id.tv_plan_house_name);
			TextView tvAddress = (TextView) v.findViewById(R.id.tv_plan_house_address);
			
			tvName.setText(StringUtils.toDisplayText(sub.getHouseName()));
			tvAddress.setText(StringUtils.toDisplayText(sub.getHouseAddress()));
			
		    String tag_name = sub.getUserName();
		    
		    // An empty or null user name leaves the tag text and style as the inflated layout
		    // defines them.
		    if (!StringUtils.isEmpty(tag_name)) {
		    	tvTag.setText(tag_name);
		    	// The style is chosen by a substring match against
		    	// UserSessionUtils.codeToTitle(2); every other name gets the buy style.
		    	if (tag_name.contains(UserSessionUtils.codeToTitle(2))) { 
		    		//卖房
		    		tvTag.setBackgroundResource(R.drawable.bg_single_circle_issell);
		    		tvTag.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.text_color_blue));
		    	}else {// 默认是买房
		    		tvTag.setBackgroundResource(R.drawable.bg_single_circle_isbuy);
		    		tvTag.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.text_hint_color));
				}
			}
			parent.addView(v);
		}
		
	}

	
}
