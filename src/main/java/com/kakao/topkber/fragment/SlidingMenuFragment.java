package com.kakao.topkber.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.AppContextHolder;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.LoginExistingUserActivity;
import com.kakao.topkber.activity.PersonalSettingsActivity;
import com.kakao.topkber.adapter.TabAdapter;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.bean.NoticeInfo;
import com.kakao.topkber.model.bean.NoticeList;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu with a login header and six fixed entries. The first entry carries the unread-notice
 * badge.
 */
public class SlidingMenuFragment extends BFragment {

    private RelativeLayout loginLayout;
    private RoundImageView avatarImage;
    private TextView avatarTextView, nameView;
    private ListView menuList;

    private TabAdapter menuAdapter;
    List<SlidingMenuItem> menuItems = new ArrayList<>();

    int[] menuTitles;
    private int[] menuIcons;

    @Override
    public int loadView() {
        return R.layout.fragment_sliding_menu;
    }

    @Override
    public void initView(View view) {
        loginLayout = (RelativeLayout) view.findViewById(R.id.rl_login);
        avatarImage = (RoundImageView) view.findViewById(R.id.iv_avatar);
        avatarTextView = (TextView) view.findViewById(R.id.tv_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        menuList = (ListView) view.findViewById(R.id.tab_list);
    }

    @Override
    public void setListener() {
        loginLayout.setOnClickListener(this);
        menuList.setOnItemClickListener(new SlidingMenuItemClickListener(this));
    }

    @Override
    public void initData() {
        // Titles and icons are parallel arrays. The same index pairs a title with its icon, and
        // the loop runs over the titles' length, so both must keep the same length and order.
        menuTitles = new int[]{R.string.text_notice, R.string.text_order,
                R.string.text_environment, R.string.text_community, R.string.text_setting,
                R.string.text_feed_back};
        menuIcons = new int[]{R.drawable.main_nav_notice, R.drawable.main_nav_order, R.drawable.main_nav_server,
                R.drawable.main_nav_community, R.drawable.main_nav_setting, R.drawable.main_nav_opinion};
        int size = menuTitles.length;
        for (int i = 0; i < size; i++) {
            // Every entry starts without a badge.
            SlidingMenuItem item = new SlidingMenuItem(menuTitles[i], menuIcons[i], false);
            menuItems.add(item);
        }
        menuAdapter = new TabAdapter(context, menuItems);
        menuList.setAdapter(menuAdapter);
    }

    private void updateUserInfo() {
        // Login state comes from the "log_tag" preference, not from whether user info exists.
        boolean isLogin = PrefsStore.getInstance().getBoolean("log_tag", false);
        if (isLogin) {
            NewUserInfo userInfo = UserManager.getInstance().getUserInfo();
            // Logged in but without user info, the header is left as it was.
            if (userInfo == null) {
                return;
            }
            // without a header image, the first character of the name stands in for the avatar
            if (StringUtils.isEmpty(userInfo.getUserHeaderImage())) {
                avatarImage.setVisibility(View.GONE);
                avatarTextView.setVisibility(View.VISIBLE);
                // A null or empty name leaves the letter view with whatever text it already had.
                if (userInfo.getUserName() != null && userInfo.getUserName().length() > 0) {
                    avatarTextView.setText(userInfo.getUserName().substring(0, 1));
                }
            } else {
                avatarImage.setVisibility(View.VISIBLE);
                avatarTextView.setVisibility(View.GONE);
                ImageLoader.loadPeopleImage(userInfo.getUserHeaderImage(), avatarImage);
            }
            nameView.setText(StringUtils.emptyIfNull(userInfo.getUserName()));

        } else {
            // When logged out, both avatar views are hidden and the name view shows the login
            // prompt instead.
            avatarImage.setVisibility(View.GONE);
            avatarTextView.setVisibility(View.GONE);
            nameView.setText(getResources().getText(R.string.login_from_sliding_menu));
            nameView.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the header reflects a login or logout done in another
        // screen.
        updateUserInfo();
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The notice-list reply arrives as a message whose obj is a KResponseResult.
        if (msg.what == R.id.id_request_notice_list) {
            KResponseResult result = (KResponseResult) msg.obj;
            if (result.getCode() == 0) {
                NoticeList noticeList = (NoticeList) result.getData();
                if (noticeList != null) {
                    // the first menu entry is marked while any notice is unread
                    for (NoticeInfo noticeInfo : noticeList.getList()) {
                        if (noticeInfo.getIsRead() == 0) {
                            menuItems.get(0).setShowBadge(true);
                            menuAdapter.notifyDataSetChanged();
                            // The scan stops at the first unread notice, since one is enough to
                            // show the badge.
                            return false;
                        }
                    }
                    // No unread notices, including an empty list, clears the badge.
                    menuItems.get(0).setShowBadge(false);
                    menuAdapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl_login) {
            // With user info present this opens the settings. Without it the session is cleared
            // and the user goes to login. The current activity is finished so Back does not return
            // to it.
            if (UserManager.getInstance().getUserInfo() != null) {
                ActivityNavigator.getInstance().startActivity(getActivity(), PersonalSettingsActivity.class);
            } else {
                UserSessionUtils.logout(AppContextHolder.getContext());
                ActivityNavigator.getInstance().startActivity(getActivity(), LoginExistingUserActivity.class);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResponse(BaseResponse response) {

    }
}
