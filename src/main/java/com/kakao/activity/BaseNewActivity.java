/*
 * Base screen for the app's activities. On creation it registers itself with App, limits
 * swipe-back to the left edge, prepares a loading dialog and subscribes to the default EventBus.
 * It then runs the subclass hooks in a fixed order: loadViewLayout, then the overflow setting,
 * then initView, initData, setListener and processLogic. BaseResponse events posted on the bus
 * reach onReceive on the main thread. The dialog is shown and hidden by ShowDialogTask and
 * DismissDialogTask posted to the UI thread, and Umeng page statistics follow onResume and
 * onPause.
 */
package com.kakao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.kakao.application.App;
import com.kakao.interfaces.OnResponseListener;
import com.kakao.response.BaseResponse;
import com.kakao.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNewActivity extends SwipeBackActivity implements View.OnClickListener, OnResponseListener {
    /**
     * Set to this activity in findById before any subclass hook runs, so the hooks and
     * DisplayToast can use it; DismissDialogTask treats null as not ready.
     */
    public Context mContext;

    public SwipeBackLayout getmSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    private SwipeBackLayout mSwipeBackLayout;
    protected LoadingDialog mBuilder;
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        mSwipeBackLayout = getSwipeBackLayout();
        // 设置手势滑动方向，可设置EDGE_LEFT, EDGE_RIGHT, EDGE_ALL, EDGE_BOTTOM
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Created before the hooks run, so initData or processLogic may call showDialog at once.
        mBuilder = new LoadingDialog(this);
        // EventBus needs at least one @Subscribe method to register; EventBus(BaseResponse) below
        // provides it, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        findById();
    }

    /**
     * 初始化View和类
     */
    private void findById() {
        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        init();
    }

    /**
     * 初始化视图，处理逻辑
     */
    private void init() {
        // The layout is loaded first so initView can find views in it; listeners are set after
        // data is initialised, and processLogic runs last.
        loadViewLayout();
        setOverflowShowingAlways();
        initView();
        initData();
        setListener();
        processLogic();
    }


    /**
     * Builds a short toast from mContext, so it only works after findById has run.
     */
    public void DisplayToast(String str) {
        Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 加载布局文件
     */
    protected abstract void loadViewLayout();

    /**
     * 查找布局文件中的View
     */
    protected abstract void initView();

    /**
     * 代码逻辑
     */
    protected abstract void processLogic();

    /**
     * 设置监听器
     */
    protected abstract void setListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /* 强制为有物理按键或虚拟返回键的设备显示出overflow */
    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reflection sets the private sHasPermanentMenuKey flag to false, so the framework
            // acts as if there is no hardware menu key and shows the overflow button; any failure
            // is printed and ignored.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //在主线程接收事件，交给子类的onReceive处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse baseResponse) {
        onReceive(baseResponse);
    }

    /**
     * Called on the main thread for every BaseResponse posted to the default bus while this
     * activity is registered.
     */
    public abstract void onReceive(BaseResponse baseResponse);

    protected void dismissDialog() {
        // Posting to the UI thread lets this be called from any thread; DismissDialogTask checks
        // the lifecycle again when it runs.
        runOnUiThread(new DismissDialogTask(this));
    }

    protected void showDialog(String msg) {
        // Does nothing once the activity is finishing, so no dialog opens on a closing window.
        if (mBuilder == null || isFinishing()) {
            return;
        }
        runOnUiThread(new ShowDialogTask(this, msg));
    }

    protected void showDialog() {
        showDialog("");
    }

    @Override
    protected void onResume() {
        // Umeng session tracking here is paired with the call in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity; App.finishActivity
        // pairs the addActivity call in onCreate.
        EventBus.getDefault().unregister(this);
        App.getInstance().finishActivity(this);
    }

}
