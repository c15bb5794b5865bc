/*
 * Click handler for one banner page. It reads the link of the item at its fixed position in the
 * adapter's imageUrls list. When a link and a context are both present, it opens WebViewActivity
 * with that link under the "url" extra. VdsAgent.onClick runs first on every click, before any
 * early return.
 */
package com.kakao.topkber.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.activity.WebViewActivity;

class BannerClickListener implements View.OnClickListener {
	final HomeBannerAdapter adapter;
	final int position;

	BannerClickListener(HomeBannerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		String url = adapter.imageUrls.get(position).getLinkUrl();
		// An empty or null link, or a missing context, ends the click without navigating.
		if (TextUtils.isEmpty(url) || adapter.context == null) {
			return;
		}

		Intent intent = new Intent();
		intent.setClass(adapter.context, WebViewActivity.class);
		intent.putExtra("url", url);
		adapter.context.startActivity(intent);
	}
}
