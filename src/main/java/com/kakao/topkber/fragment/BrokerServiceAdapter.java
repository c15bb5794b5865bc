/*
 * Binds one service record into a recycler row. The record type picks the label and the house-name
 * prefix, and the service time and address are filled in below. Every step runs in one try block
 * whose exceptions are discarded.
 */
package com.kakao.topkber.fragment;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.util.StringUtils;

import java.util.List;

/**
 * <p/>
 * 服务记录适配器
 */
class BrokerServiceAdapter extends BaseRecyclerAdapter<NewBrokerDetails.ServiceListBean> {

    final BrokerBusinessAbilityFragment brokerBusinessAbilityFragment;

    BrokerServiceAdapter(BrokerBusinessAbilityFragment brokerBusinessAbilityFragment, Context context, int layoutId, List<NewBrokerDetails.ServiceListBean> datas) {
        super(context, layoutId, datas);
        this.brokerBusinessAbilityFragment = brokerBusinessAbilityFragment;
    }

    @Override
    public void convert(CommonViewHolder holder, NewBrokerDetails.ServiceListBean serviceListBean) {
        try {
            // Type 1 is labelled 【最新带看】 (latest viewing), with 带看楼盘 before the house name. Type 2
            // is labelled 【最新成交】 (latest deal), with 成交楼盘. Any other type writes neither the label
            // nor the house line.
            if (serviceListBean.getBrokerServiceType() == 1) {
                holder.setText(R.id.text_service_type, "【最新带看】");
                // The house line is written only for a non-empty name; otherwise that view is left
                // untouched.
                if (!StringUtils.isEmpty(serviceListBean.getBrokerServiceHouseName())) {
                    holder.setText(R.id.text_service_house, "带看楼盘：" + serviceListBean.getBrokerServiceHouseName());
                }
            } else if (serviceListBean.getBrokerServiceType() == 2) {
                holder.setText(R.id.text_service_type, "【最新成交】");
                if (!StringUtils.isEmpty(serviceListBean.getBrokerServiceHouseName())) {
                    holder.setText(R.id.text_service_house, "成交楼盘：" + serviceListBean.getBrokerServiceHouseName());
                }
            }
            // The service date string is shown as received, with no reformatting.
            holder.setText(R.id.text_service_time, serviceListBean.getBrokerServiceDate());
            // The address is shown, after 地址 (address), only when it is non-empty; otherwise the
            // view is left untouched.
            if (!StringUtils.isEmpty(serviceListBean.getBrokerServiceHouseAddress())) {
                holder.setText(R.id.text_service_address, "地址：" + serviceListBean.getBrokerServiceHouseAddress());
            }
        } catch (Exception e) {
        }
    }
}
