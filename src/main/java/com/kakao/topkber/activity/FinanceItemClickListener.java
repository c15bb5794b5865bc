/*
 * Opens a finance product's page in WebViewActivity when its row is tapped, carrying the product,
 * its formatted url and the finding-broker flag.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.model.bean.FinanceInfo;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;

class FinanceItemClickListener implements OnItemClickListener {

    final FinanceListActivity activity;

    FinanceItemClickListener(final FinanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick
            (final ViewGroup parent, final View view, final Object object,
             final int position) {
        // Positions at or past the list size, and null entries, are ignored; the clicked item
        // object itself is not used.
        if (activity.financeList.size() > position) {
            FinanceInfo uiInfo = activity.financeList.get(position);
            if (uiInfo != null) {
                String forwardUrl = StringUtils.formatUrl(uiInfo.getNewForwardUrl());

                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("finance", uiInfo);
                // The FinanceInfo goes under "finance" so FinanceApplyClickListener can read it
                // back from the web view's intent.
                intent.putExtra("type", WebViewActivity.FINANCE_VALUE);
                intent.putExtra("url", forwardUrl);
                intent.putExtra("isFindingBroker", activity.isFindingBroker);

                ActivityNavigator.getInstance().startActivity(activity, intent);
            }
        }
    }
}
