/*
 * Declares the hooks that WebViewHelper's clients call on load errors and on progress changes.
 */
package com.kakao.topkber.utils;

import android.webkit.WebView;

public interface WebViewCallback {
    public void onReceivedError();

    public void onProgressChanged(WebView webView, int newProgress);
}
