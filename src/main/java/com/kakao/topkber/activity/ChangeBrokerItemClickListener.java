/*
 * Toggles a broker row's checked flag on tap and redraws the list so ChangeBrokerAdapter shows the
 * new state.
 */
package com.kakao.topkber.activity;

import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.adapter.recyclerview.OnItemClickListener;

class ChangeBrokerItemClickListener implements OnItemClickListener {

    final ChangeBrokerActivity activity;
    final BaseRecyclerAdapter adapter;

    ChangeBrokerItemClickListener(final ChangeBrokerActivity activity,
                                  final BaseRecyclerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick
            (final ViewGroup parent, final View view, final Object object,
             final int position) {
        // The flag is looked up by adapter position and written back inverted, e.g. true at
        // position 2 becomes false.
        boolean currentState = activity.checkedStates.get(position);
        activity.checkedStates.put(position, !currentState);
        // A full data-set refresh rebinds every row, not just the tapped one.
        adapter.notifyDataSetChanged();
    }
}
