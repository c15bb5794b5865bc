/*
 * Full-screen image viewer. onCreate sets a tap-to-close listener, then uses Glide to load either
 * the uri extra or the remotepath URL into the same ImageView. The remote URL is wrapped in a
 * GlideUrl so the optional secret header goes out with the request.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.util.StringUtils;

/**
 * 聊天图片的大图：本地有原图时传 uri，否则传 remotepath 和下载要带的 secret；点一下关闭
 */
public class ShowBigImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		ImageView image = (ImageView) findViewById(R.id.iv_big_image);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});

		Uri uri = getIntent().getParcelableExtra("uri");
		// The uri extra wins; remotepath and secret are read only when it is absent.
		if (uri != null) {
			Glide.with(this).load(uri).into(image);
		} else {
			// 环信服务器上的文件要带 share-secret 请求头才能下载
			LazyHeaders.Builder headers = new LazyHeaders.Builder();
			String secret = getIntent().getStringExtra("secret");
			// A null or empty secret adds no header, and the URL is then requested without one.
			if (!StringUtils.isEmpty(secret)) {
				headers.addHeader("share-secret", secret);
			}
			Glide.with(this).load(new GlideUrl(getIntent().getStringExtra("remotepath"), headers.build())).into(image);
		}
	}
}
