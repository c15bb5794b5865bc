/*
 * Pages a fixed list of ready-made views, adding each view to the pager when shown and removing it
 * when destroyed. The page view itself serves as the page key.
 */
package com.kakao.topkber.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonPagerAdapter extends PagerAdapter{

	private List<View> views;
	
	public CommonPagerAdapter(List<View> views){
		this.views = views;
	}
	@Override
	public int getCount() {
		// A null list is treated like an empty one and yields zero pages.
		if(views==null || views.size()<=0){
			return 0;
		}
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the very view it added.
		return view==object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so each list entry must not already be attached
		// elsewhere.
		container.addView(views.get(position));
        return views.get(position);
	}
	
	@Override  
    public int getItemPosition(Object object) {  
        // every page is recreated on notifyDataSetChanged
        return POSITION_NONE;
    }  
}
