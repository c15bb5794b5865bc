/*
 * Binds notice rows. The marker background depends on the notice type and whether the notice is
 * read. Title, content and send time are shown as given. The divider and detail prompt appear only
 * for activity notices that have a content URL. cv_notice_item is visible on every row except the
 * last.
 */
package com.kakao.topkber.adapter;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NoticeInfo;

import java.util.List;

public class NoticeInfoAdapter extends BaseRecyclerAdapter<NoticeInfo> {

	/**
	 * Type codes compared with getNoticeType; any other value leaves the marker background as it
	 * was.
	 */
	public static final int NOTICE_TYPE_SYSTEM = 1;
	public static final int NOTICE_TYPE_ACTIVITY = 2;

	public NoticeInfoAdapter(Context context, int layoutId, List<NoticeInfo> list) {
		super(context, layoutId, list);
	}


	@Override
	public void convert(CommonViewHolder holder, NoticeInfo data) {
		// isRead 0 means unread and gets the full-colour backgrounds; any other value gets the
		// lighter variants.
		if (data.getIsRead() == 0) {
			if (data.getNoticeType() == NOTICE_TYPE_SYSTEM) {
				holder.setBackgroundResource(R.id.in_comment_times, R.drawable.bg_notice_green);
			} else if (data.getNoticeType() == NOTICE_TYPE_ACTIVITY) {
				holder.setBackgroundResource(R.id.in_comment_times, R.drawable.bg_notice_orange);
			}
		} else {
			if (data.getNoticeType() == NOTICE_TYPE_SYSTEM) {
				holder.setBackgroundResource(R.id.in_comment_times, R.drawable.bg_notice_green_88decda3);
			} else if (data.getNoticeType() == NOTICE_TYPE_ACTIVITY) {
				holder.setBackgroundResource(R.id.in_comment_times, R.drawable.bg_notice_orange_88ff7933);
			}
		}
		
		holder.setText(R.id.tv_notice_title, data.getNoticeTitle());
		holder.setText(R.id.tv_content, data.getNoticeContent());
		holder.setText(R.id.tv_create_time, data.getNoticeSendTime());
		
		// Only a null URL hides the detail prompt; an empty-string URL on an activity notice still
		// shows it.
		if (data.getNoticeContentUrl() != null && data.getNoticeType() == NOTICE_TYPE_ACTIVITY) {
			holder.setVisible(R.id.line_top, true);
			holder.setVisible(R.id.tv_detail, true);
		} else {
			holder.setVisible(R.id.line_top, false);
			holder.setVisible(R.id.tv_detail, false);
		}
		
		// With 5 notices, positions 0 to 3 show cv_notice_item and position 4 hides it.
		if (holder.getPosition() < getData().size() -1) {
			holder.setVisible(R.id.cv_notice_item, true);
		} else {
			holder.setVisible(R.id.cv_notice_item, false);
		}
	}
}
