/*
 * Handles page navigation and errors for a WebViewHelper. Links load inside the same WebView,
 * except tel: links, which open the dialer from the helper's activity. A finished page refreshes
 * the title, and a load error notifies the helper's callback and marks the helper as failed.
 */
package com.kakao.topkber.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelperWebViewClient extends WebViewClient {
    final WebViewHelper helper;

    HelperWebViewClient(WebViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            helper.activity.startActivity(intent);
        } else {
            helper.webView.loadUrl(url);
        }
        // Returning true tells WebView the URL was handled here, so it does not load it itself;
        // the else branch loads it explicitly.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        helper.updateTitle();

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (helper.callback != null) {
            helper.callback.onReceivedError();
        }
        // The flag is set after the callback runs, so a callback that reads loadFailed still sees
        // the old value.
        helper.loadFailed = true;

    }
}
