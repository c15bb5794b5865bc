/*
 * RecyclerView adapter for CityPickerDialog. Each ServiceCity fills one row's cityButton with its
 * name and a click listener bound to that city.
 */
package com.kakao.topkber.view.dialog;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.ServiceCity;

import java.util.List;

class CityAdapter extends BaseRecyclerAdapter<ServiceCity> {
    final CityPickerDialog dialog;

    CityAdapter(CityPickerDialog dialog, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.dialog = dialog;
    }

    @Override
    public void convert(CommonViewHolder holder, ServiceCity city) {
        holder.setText(R.id.cityButton, city.getCityName());
        // A new listener is bound on every convert call, so a recycled row's button always carries
        // the city it currently shows.
        holder.setOnClickListener(R.id.cityButton, new CityClickListener(this, city));
    }
}
