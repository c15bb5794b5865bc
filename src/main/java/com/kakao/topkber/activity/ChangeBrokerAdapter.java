/*
 * Binds broker name strings into a recycler list with a check box per row, whose state comes from
 * the activity's checkedStates keyed by row position.
 */
package com.kakao.topkber.activity;

import android.content.Context;
import android.widget.CheckBox;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;

import java.util.List;

class ChangeBrokerAdapter extends BaseRecyclerAdapter<String> {

    final ChangeBrokerActivity activity;

    ChangeBrokerAdapter(final ChangeBrokerActivity activity,
                                                       final Context context, final int layoutId, final List dataItems) {
        super(context, layoutId, dataItems);
        this.activity = activity;
    }

    @Override
    public void convert(final CommonViewHolder holder, final String broker) {
        holder.setText(R.id.broker_name, broker);
        CheckBox itemBox = (CheckBox) holder.getView(R.id.check_box);
        // The state is read on every bind, so after ChangeBrokerItemClickListener flips an entry
        // and notifies the adapter, the box redraws with the new value.
        boolean isChecked = activity.checkedStates.get(holder.getPosition());
        itemBox.setChecked(isChecked);
    }
}
