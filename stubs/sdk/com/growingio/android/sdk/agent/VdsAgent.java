// Stand-in for the GrowingIO SDK's VdsAgent, whose calls GrowingIO's build plugin puts into event
// handlers: the real one records the event for GrowingIO's servers; this one sends nothing. The
// calls that stand in place of a framework call (showToast, showAtLocation, setWebChromeClient)
// make that call.
package com.growingio.android.sdk.agent;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
