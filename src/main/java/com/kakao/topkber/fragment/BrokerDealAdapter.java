/*
 * Binds one signing record into a recycler row. The row shows the house name, the signing date in
 * a Chinese year/month/day form, and the house image loaded into the row's image view. One of two
 * area labels is shown according to the deal type. Any exception stops binding at the step that
 * threw and is discarded.
 */
package com.kakao.topkber.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.util.DateUtils;

import java.util.List;

/**
 * <p/>
 * 签约记录适配器
 */
class BrokerDealAdapter extends BaseRecyclerAdapter<NewBrokerDetails.DealListBean> {

    final BrokerDealFragment brokerDealFragment;

    BrokerDealAdapter(BrokerDealFragment brokerDealFragment, Context context, int layoutId, List<NewBrokerDetails.DealListBean> datas) {
        super(context, layoutId, datas);
        this.brokerDealFragment = brokerDealFragment;
    }

    @Override
    public void convert(CommonViewHolder holder, NewBrokerDetails.DealListBean dealListBean) {
        try {
            holder.setText(R.id.text_estate_name, dealListBean.getBrokerDealHouseName());
            // The date passes through formatDateString twice, first to yyyy-MM-dd and then from
            // that to the yyyy年MM月dd日 form, and is shown after 签约时间 (signing time).
            holder.setText(R.id.text_deal_date, "签约时间：" + DateUtils.formatDateString(DateUtils.formatDateString(dealListBean.getBrokerDealDate(), "yyyy-MM-dd"), "yyyy年MM月dd日"));
            ImageLoader.loadImage(dealListBean.getBrokerDealHouseImageUrl(), (ImageView) holder.getView(R.id.image_estate));
            // Both area labels are hidden first because row views are reused. Type 1 then shows
            // the building area label and type 2 the living area label. Any other type leaves both
            // hidden.
            holder.setVisible(R.id.text_building_area, false);
            holder.setVisible(R.id.text_living_area, false);
            if (dealListBean.getBrokerDealType() == 1) {
                holder.setVisible(R.id.text_building_area, true);
            } else if (dealListBean.getBrokerDealType() == 2) {
                holder.setVisible(R.id.text_living_area, true);
            }
        } catch (Exception e) {
        }
    }
}
