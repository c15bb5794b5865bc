/*
 * Handles a tap on a notice. Unread notices are marked read both through the screen and locally,
 * and activity-type notices with a content URL then open in a web view.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.adapter.NoticeInfoAdapter;
import com.kakao.topkber.model.bean.NoticeInfo;
import com.kakao.util.ActivityNavigator;

class NoticeItemClickListener implements OnItemClickListener<NoticeInfo> {
    final NoticeActivity activity;

    NoticeItemClickListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, NoticeInfo noticeInfo, int position) {
        // A null item does nothing.
        if (noticeInfo != null) {
            // Only unread notices trigger markNoticeRead, so repeated taps on a read notice do not
            // call it again.
            if (noticeInfo.getIsRead() != 1) {
                this.activity.markNoticeRead(noticeInfo.getUserNoticeId());
                // Setting the local flag and notifying the adapter redraws the row as read at
                // once, without reloading the list.
                noticeInfo.setIsRead(1);
                this.activity.adapter.notifyDataSetChanged();
            }
            // Both conditions must hold; other notice types or a missing URL open nothing.
            if (noticeInfo.getNoticeContentUrl() != null && noticeInfo.getNoticeType() == NoticeInfoAdapter.NOTICE_TYPE_ACTIVITY) {
                Intent intent = new Intent();
                intent.setClass(this.activity, WebViewActivity.class);
                intent.putExtra("url", noticeInfo.getNoticeContentUrl());
                ActivityNavigator.getInstance().startActivity(this.activity, intent);
            }
        }
    }
}
