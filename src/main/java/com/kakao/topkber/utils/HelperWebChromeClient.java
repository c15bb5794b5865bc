/*
 * Passes WebView page events to a WebViewHelper. Each progress change goes to the helper's
 * callback, if one is set, and to its progress bar. The bar is hidden at 100 and otherwise shown
 * with the new value. A received title refreshes the helper's title view.
 */
package com.kakao.topkber.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelperWebChromeClient extends WebChromeClient {
    final WebViewHelper helper;

    HelperWebChromeClient(WebViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (helper.callback != null) {
            helper.callback.onProgressChanged(view, newProgress);
        }

        if (helper.progressBar != null) {
            // At 100 the bar is only hidden and keeps its last progress value.
            if (newProgress == 100) {
                helper.progressBar.setVisibility(View.INVISIBLE);
            } else {
                helper.progressBar.setVisibility(View.VISIBLE);
                helper.progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        helper.updateTitle();
    }
}
