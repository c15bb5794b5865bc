/*
 * Binds finance products into list rows: name, description, a hot badge, the loan limit, the
 * interest rate and the term. Each number is passed to StringHelper.highlightText as the part of
 * its label to mark, all with the same red color, at 26dp for the limit and 14dp for the others.
 */
package com.kakao.topkber.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.common.input.ScreenUtils;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.FinanceInfo;
import com.kakao.topkber.utils.StringHelper;

class FinanceListAdapter extends BaseRecyclerAdapter<FinanceInfo> {

    final FinanceListActivity activity;

    FinanceListAdapter(final FinanceListActivity activity,
                                                      final Context context, final int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(final CommonViewHolder holder, final FinanceInfo uiInfo) {
        holder.setText(R.id.product_name, uiInfo.getName());
        holder.setText(R.id.product_desc, uiInfo.getDescNew());
        // The badge is reset to GONE before the isHot check so a reused row from a hot item does
        // not keep showing it.
        holder.getView(R.id.hot_view).setVisibility(View.GONE);
        if (uiInfo.getIsHot() == 1) {
            holder.getView(R.id.hot_view).setVisibility(View.VISIBLE);
        }
        TextView limitView = (TextView) holder.getView(R.id.money_limit);
        String limit = String.valueOf(uiInfo.getLimit());
        // The limit is shown in units of 万, e.g. limit 50 gives the label "50万" with "50"
        // highlighted.
        String valueLimit = String.format("%s万", limit);
        limitView.setText(StringHelper.highlightText(valueLimit, limit,
                Color.argb(0xFF, 0xF6, 0x4C, 0x48), ScreenUtils.dp2px(26.0F)));
        TextView intrestView = (TextView) holder.getView(R.id.intrest_rate);
        // Interest type 2 is shown as an annual rate and type 1 as a daily rate. Other types leave
        // the text empty.
        if (uiInfo.getInterestType() == 2) {
            // E.g. rate 4.5 yields "年利率低至4.5%" with "4.5%" highlighted; the daily branch differs
            // only in its prefix.
            String intrest = uiInfo.getInterestRate() + "%";
            String valuesIntrest = String.format("年利率低至%s", intrest);
            intrestView.setText(StringHelper.highlightText(valuesIntrest, intrest,
                    Color.argb(0xFF, 0xF6, 0x4C, 0x48), ScreenUtils.dp2px(14.0F)));
        } else if (uiInfo.getInterestType() == 1) {
            String intrest = uiInfo.getInterestRate() + "%";
            String valuesIntrest = String.format("日利率低至%s", intrest);
            intrestView.setText(StringHelper.highlightText(valuesIntrest, intrest,
                    Color.argb(0xFF, 0xF6, 0x4C, 0x48), ScreenUtils.dp2px(14.0F)));
        } else {
            // Clearing the text also removes a rate left over from a previously bound row.
            intrestView.setText("");
        }
        TextView limitDateView = (TextView) holder.getView(R.id.limit_date);
        String limitDate = uiInfo.getDuration();
        // Duration is inserted as given, e.g. "12" yields "限期12月" with "12" highlighted.
        String valueLimitDate = String.format("限期%s月", limitDate);
        limitDateView.setText(StringHelper.highlightText(valueLimitDate, limitDate,
                Color.argb(0xFF, 0xF6, 0x4C, 0x48), ScreenUtils.dp2px(14.0F)));
    }
}
