/*
 * Video player screen. onCreate wires playback controls and a completion listener that closes the
 * screen, picks either a file path or a remote URI as the source, and starts playback.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.kakao.topkber.R;
import com.kakao.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放聊天里的视频：本地文件（localpath）在就播本地的，否则边下边播 remotepath（带 secret）；播完关闭
 */
public class ShowVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_video);
		VideoView videoView = (VideoView) findViewById(R.id.vv_chat_video);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});

		String localPath = getIntent().getStringExtra("localpath");
		// A path that is set but whose file no longer exists falls back to the remote URI.
		if (localPath != null && new File(localPath).exists()) {
			videoView.setVideoPath(localPath);
		} else {
			// 环信服务器上的文件要带 share-secret 请求头才能下载
			Map<String, String> headers = new HashMap<String, String>();
			String secret = getIntent().getStringExtra("secret");
			if (!StringUtils.isEmpty(secret)) {
				headers.put("share-secret", secret);
			}
			videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("remotepath")), headers);
		}
		// start is called before the source is ready; VideoView begins playing once preparation
		// completes.
		videoView.start();
	}
}
