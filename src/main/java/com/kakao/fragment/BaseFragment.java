/*
 * Base for fragments that inflate one layout once, reuse it across view recreation and receive
 * BaseResponse events from the default EventBus on the main thread. onCreate prepares the handler,
 * context and loading dialog and registers with the bus, which onDestroy undoes. Dialog calls are
 * posted to the activity's UI thread as ShowDialogTask or DismissDialogTask, which act on
 * mBuilder.
 */
package com.kakao.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.interfaces.OnResponseListener;
import com.kakao.response.BaseResponse;
import com.kakao.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public abstract class BaseFragment extends Fragment implements Handler.Callback, OnResponseListener {
    LoadingDialog mBuilder;
    public Context context;
    public View rootView;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(this);
        context = getActivity();
        mBuilder = new LoadingDialog(context);
        // Registration lasts until onDestroy, so onReceive may run while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = loadView();
        // rootView survives onDestroyView, so initView, setListener and initData run once per
        // instance, in that order.
        if (rootView == null) {
            rootView = inflater.inflate(layout, container, false);
            initView(rootView);
            setListener();
            initData();
        }
        // A reused view may still sit in its old container, and a View can have only one parent.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        // 移除父容器
        if (vp != null)
            vp.removeView(rootView);
        return rootView;
    }

    /**
     * Each registered fragment receives every posted BaseResponse, whichever one requested it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse result) {
        onReceive(result);
    }

    /**
     * 处理接收数据方法
     *
     * @param response 泛型
     */
    public abstract void onReceive(BaseResponse response);

    /**
     * 初始化页面
     */
    public abstract void initView(View rootView);

    /**
     * 引入布局
     */
    public abstract int loadView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 监听设置
     */
    public abstract void setListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    protected void dismissDialog() {
        Activity activity = getActivity();
        // Nothing is posted while detached or while the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new DismissDialogTask(this));
    }

    protected void showDialog(String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new ShowDialogTask(this, message));
    }

    protected void showDialog() {
        showDialog("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each visibility change is forwarded to VdsAgent after the superclass call.
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
