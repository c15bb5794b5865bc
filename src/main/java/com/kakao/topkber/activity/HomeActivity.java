/*
 * Hosts the main three-tab screen, swapping one fragment per tab into the content frame. It also
 * takes a single location fix and keeps an unread-message badge on the second tab in step with the
 * chat SDK. initData builds the tabs and fragments and starts the location lookup and the update
 * service. onResume registers for new-message events and refreshes the badge and the broker list,
 * and onStop removes the registration. Tab changes come from the tab layout listener and from the
 * broker list fragment through ItemSelectListener, and currentTab holds the chosen index for both
 * the immediate and the deferred switch.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.LoadingChatActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.fragment.FragmentTabSwitcher;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.BrokerListFragment;
import com.kakao.topkber.fragment.HomeFragment;
import com.kakao.topkber.fragment.ItemSelectListener;
import com.kakao.topkber.fragment.MyFragment;
import com.kakao.topkber.location.LocationCallback;
import com.kakao.topkber.location.LocationManager;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.utils.AppConfig;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.tab.TabEntity;
import com.kakao.util.PrefsStore;
import com.xg.appupdate.MyUpdateService;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements EMEventListener, ItemSelectListener, LocationCallback {

    /**
     * Static flag set to true once any valid location arrives; nothing here resets it, so it stays
     * true for the life of the process.
     */
    public static boolean LOCATION_SUCCESS;

    private FrameLayout contentFrame;
    private CommonTabLayout tabLayout;
    private FragmentManager fragmentManager;
    private String[] tabTitles;
    private int[] tabIconsNormal;
    private int[] tabIconsSelected;
    private ArrayList<CustomTabEntity> tabs;
    private ArrayList<Fragment> fragments;
    private LocationManager locationManager = null;
    /**
     * Kept as a field so onResume can refresh it; setupTabs also registers this activity as its
     * callback for notifySelected and notifyDeselected.
     */
    BrokerListFragment brokerListFragment;

    int currentTab = 0;
    FragmentTabSwitcher tabSwitcher;
    /**
     * Set by notifyDeselected and cleared by onResumeFragments once the recorded tab has been
     * applied.
     */
    private boolean pendingTabSwitch = false;

    public HomeActivity() {
        // The title and icon arrays are parallel and indexed by tab position. They must keep the
        // same length and order as the fragments added in setupTabs.
        tabTitles = new String[]{"首页", "我的管家", "个人"};
        tabIconsNormal = new int[]{R.drawable.homepage, R.drawable.wode, R.drawable.geren};
        tabIconsSelected = new int[]{R.drawable.homepage_orange, R.drawable.wode_orange, R.drawable.gereng_orange};
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        tabLayout = (CommonTabLayout) findViewById(R.id.home_ctl);
    }

    @Override
    protected void initData() {
        AppConfig.getInstance().refresh();
        fragmentManager = getSupportFragmentManager();
        setupTabs();
        locationManager = new LocationManager(this, this);
        locationManager.startWithAddress(true);

        // A user who is in service clears the stored is_finding flag; otherwise, a flag still set
        // to true reopens the loading chat screen.
        if (UserManager.getInstance().isInService()) {
            PrefsStore.getInstance().putBoolean("is_finding", false);
        } else if (PrefsStore.getInstance().getBoolean("is_finding", false)) {
            LoadingChatActivity.startLoading(this, true);
        }

        // Starts MyUpdateService with a CHECK_WAY extra of 100.
        startService(new Intent(this, MyUpdateService.class).putExtra("CHECK_WAY", 100));
    }


    private void setupTabs() {
        // Both lists are cleared first, so a second call does not append duplicate fragments or
        // tabs.
        fragments.clear();
        fragments.add(new HomeFragment());
        brokerListFragment = BrokerListFragment.newInstance();
        brokerListFragment.setCallback(this);
        fragments.add(brokerListFragment);
        // Fragment order here is the tab order (index 0 home, 1 the broker list, 2 personal), and
        // FragmentTabSwitcher maps the position given to selectTab onto this list.
        fragments.add(new MyFragment());

        tabs.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new TabEntity(tabTitles[i], tabIconsSelected[i], tabIconsNormal[i]));
        }

        tabLayout.setTabData(tabs);
        tabSwitcher = new FragmentTabSwitcher(getSupportFragmentManager(), R.id.content_frame, fragments);
        // tabSwitcher is created before the select listener is attached, so any selection the
        // listener forwards has a switcher to use.
        tabLayout.setOnTabSelectListener(new HomeTabSelectListener(this));
    }

    @Override
    protected void setListener() {

    }

    private void onLocationReady() {
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onLocation(TopLocation location) {
        // LOCATION_SUCCESS and onLocationReady are reached only for a non-null, valid fix.
        if (location != null && location.isValid()) {
            LOCATION_SUCCESS = true;
            onLocationReady();
        }
        // Location is stopped after the first callback whether or not the fix was valid, so only
        // one result is taken per startWithAddress.
        if (locationManager != null) {
            locationManager.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location again in case the screen is destroyed before any callback arrived.
        if (locationManager != null) {
            locationManager.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

    final void updateUnreadBadge() {
        String unreadID = "topsTechRobot";
        // Index 1 is the second tab, the broker list; if the tab layout has no badge view there,
        // the method returns without changes.
        MsgView badge = tabLayout.getMsgView(1);
        if (badge == null) return;

        int unreadCountAll = 0;

        // Counting needs a logged-in chat session; otherwise the total stays 0 and the badge is
        // hidden.
        if (HXSDKHelper.getInstance().isLogined()) {
            EMConversation conversation = EMChatManager.getInstance().getConversationByType(unreadID,
                    EMConversation.EMConversationType.Chat);
            // Marking this fixed-id conversation as read before taking the total keeps its
            // messages out of the badge count.
            conversation.markAllMessagesAsRead();

            unreadCountAll = EMChatManager.getInstance().getUnreadMsgsCount();
        }

        if (unreadCountAll > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            DisplayMetrics dm = badge.getResources().getDisplayMetrics();

            badge.setVisibility(View.VISIBLE);
            badge.setStrokeWidth(0);
            badge.setBackgroundColor(ContextCompat.getColor(this, R.color.progress_waiting_color));
            badge.setText(String.valueOf(unreadCountAll));

            // The badge is sized in density-independent units: on a screen with density 2.0 it
            // becomes 36 by 36 pixels.
            params.width = (int) (18 * dm.density);
            params.height = (int) (18 * dm.density);

            badge.setLayoutParams(params);
            tabLayout.setMsgMargin(1, -10, -5);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void notifySelected(final int tabPosition) {
        if (tabLayout != null) {
            // Switches at once: the tab strip highlight and the shown fragment both move, then
            // currentTab records the index.
            tabLayout.setCurrentTab(tabPosition);
            tabSwitcher.selectTab(tabPosition);
            currentTab = tabPosition;
        }
    }

    @Override
    public void notifyDeselected(final int tabPosition) {
        // the switch itself is applied in onResumeFragments()
        if (tabLayout != null) {
            // Only records the request; onResumeFragments later moves the tab strip and the
            // fragment to this index.
            pendingTabSwitch = true;
            currentTab = tabPosition; // save position for deferred execution
        }
    }

    /**
     * Applies a tab switch deferred by notifyDeselected().
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is cleared before switching, so each deferred request is applied once. A
        // notifySelected call in between overwrites currentTab but leaves the flag set, so its
        // index is the one re-applied.
        if (pendingTabSwitch && tabLayout != null) {
            pendingTabSwitch = false;
            tabLayout.setCurrentTab(currentTab);
            tabSwitcher.selectTab(currentTab);
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration and pushActivity in onResume, so events stop and the SDK's
        // activity stack drops this screen while it is stopped.
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home_lr view is hidden while resumed and shown again in onPause.
        findViewById(R.id.home_lr).setVisibility(View.GONE);
        // Resets the chat notifier, pushes this activity and registers for EventNewMessage only,
        // then recomputes the badge.
        HXSDKHelper.getInstance().getNotifier().reset();
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        updateUnreadBadge();

        if (brokerListFragment != null) {
            // The broker list is refreshed on every resume, not only the first.
            brokerListFragment.refreshList();
        }

    }

    @Override
    protected void onPause() {
        findViewById(R.id.home_lr).setVisibility(View.VISIBLE);
        super.onPause();
    }


    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage: // 普通消息
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                // Only single-chat messages trigger a refresh. It is posted with runOnUiThread so
                // the view work runs on the main thread.
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    runOnUiThread(new HomeRefreshRunnable(this));
                }
                break;

            default:
                break;
        }
    }
}
