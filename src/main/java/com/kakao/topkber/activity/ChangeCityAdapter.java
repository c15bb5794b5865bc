/*
 * Lists service cities by name; each row gets its own click listener holding that row's
 * ServiceCity, so a tap returns exactly that city to the caller.
 */
package com.kakao.topkber.activity;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.ServiceCity;

import java.util.List;

class ChangeCityAdapter extends BaseRecyclerAdapter<ServiceCity> {
    final ChangeCityActivity activity;

    ChangeCityAdapter(final ChangeCityActivity activity,
                                                     final Context context, final int layoutId,
                                                     final List dataItems) {
        super(context, layoutId, dataItems);
        this.activity = activity;
    }

    @Override
    public void convert(final CommonViewHolder holder,
                        final ServiceCity serviceCity) {
        holder.setText(R.id.tv_city, serviceCity.getCityName());
        // A new listener is made on every bind, which keeps the captured city in step with
        // whatever item the row now shows.
        holder.setOnClickListener(R.id.tv_city, new ChangeCityItemClickListener
                (ChangeCityAdapter.this, serviceCity));
    }
}
