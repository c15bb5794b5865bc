/*
 * Base for the app's screens: it gives each subclass a shared Handler whose messages arrive in its
 * handleMessage, and it turns off the swipe-back gesture.
 */
package com.kakao.topkber.activity;

import android.os.Bundle;
import android.os.Handler;

import com.kakao.activity.BaseNewActivity;

public abstract class BaseActivity extends BaseNewActivity implements Handler.Callback {

    public Handler handler = new Handler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getmSwipeBackLayout().setEnableGesture(false);
    }
}
