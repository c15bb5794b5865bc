/*
 * Lists service types on the QR broker screen. The row whose position equals the fragment's
 * selectedServiceIndex gets the selected frame and dark yellow text; all other rows get the plain
 * frame and main text color. The item click listener changes that index and refreshes this
 * adapter.
 */
package com.kakao.topkber.fragment;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.ServiceType;

class QRBrokerServiceTypeAdapter extends BaseRecyclerAdapter<ServiceType> {

    final QRBrokerFragment qrBrokerFragment;

    QRBrokerServiceTypeAdapter(QRBrokerFragment qrBrokerFragment, Context context, int layoutResId) {
        super(context, layoutResId);
        this.qrBrokerFragment = qrBrokerFragment;
    }

    @Override
    public void convert(CommonViewHolder holder, ServiceType serviceType) {
        int position = holder.getPosition();
        holder.setText(R.id.service_name, serviceType.getName());
        // Both branches set the frame and the text color, since reused row views would otherwise
        // keep the previous row's style.
        if (position == qrBrokerFragment.selectedServiceIndex) {
            holder.setBackgroundResource(R.id.service_wrapper, R.drawable.shape_yellow_frame_selected);
            holder.setTextColor(R.id.service_name, qrBrokerFragment.context.getResources().getColor(R.color.color_main_yellow_dark));
        } else {
            holder.setBackgroundResource(R.id.service_wrapper, R.drawable.shape_yellow_frame);
            holder.setTextColor(R.id.service_name, qrBrokerFragment.context.getResources().getColor(R.color.color_main_text));
        }
    }
}
