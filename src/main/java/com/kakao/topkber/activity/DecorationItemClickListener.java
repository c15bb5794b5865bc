/*
 * Opens a decoration's link in WebViewActivity when its list item is tapped, passing the
 * decoration id and name along with the url.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.R;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.ToastUtils;

class DecorationItemClickListener implements OnItemClickListener {

    final DecorationListActivity activity;

    DecorationItemClickListener(final DecorationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick
            (final ViewGroup parent, final View view, final Object object,
             final int position) {
        if (position < 0 && position > activity.decorations.size()) {
            return;
        }
        // An empty link url shows a toast and opens nothing.
        if (TextUtils.isEmpty(activity.decorations.get(position).getDecorateLinkUrl())) {
            ToastUtils.showShort(activity.getString(R.string.decoration_empty_link_url));
            return;
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.decorations.get(position).getDecorateLinkUrl());
        // The type extra is set to WebViewActivity.ZXB_VALUE, and decorateType carries the
        // decoration id rather than a separate type value.
        intent.putExtra("type", WebViewActivity.ZXB_VALUE);
        intent.putExtra("decorateType", activity.decorations.get(position).getDecorateId());
        intent.putExtra("decorateName", activity.decorations.get(position).getDecorateName());
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }
}
