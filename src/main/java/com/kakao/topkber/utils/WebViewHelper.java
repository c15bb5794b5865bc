/*
 * Configures a WebView for zoomable, overview-fitted pages with JavaScript, and links it to
 * HelperWebViewClient and HelperWebChromeClient. Those clients read the package-private webView,
 * activity, callback and progressBar fields and set loadFailed, so these fields are state shared
 * by the three classes. The title view and progress bar are optional and are set after
 * construction; until then, title and progress updates skip them.
 */
package com.kakao.topkber.utils;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.kakao.util.StringUtils;

public class WebViewHelper {
    WebView webView;
    private TextView titleView;
    ProgressBar progressBar;
    WebViewCallback callback;
    Activity activity;
    /**
     * Set to true by HelperWebViewClient on a load error; nothing in this class clears it.
     */
    boolean loadFailed;   // 加载失败

    public WebViewHelper(WebView webView, Activity activity) {
        this.activity = activity;
        this.webView = webView;
        // Must follow the field assignments, since setupWebView dereferences webView.
        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        // Wide viewport with overview mode lays the page out at its own width and scales it down
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new HelperWebViewClient(this));
        WebChromeClient wcc = new HelperWebChromeClient(this);
        // webView is a non-null WebView here, since getSettings() already dereferenced it, so the
        // VdsAgent branch always runs.
        if (!(webView instanceof WebView))
            webView.setWebChromeClient(wcc);
        else {
            VdsAgent.setWebChromeClient(webView, wcc);
        }
    }

    public void loadUrl(String url) {
        if (url == null)
            return;
        // A null URL is ignored; any other URL is parsed and turned back into a string before
        // loading.
        Uri uri = Uri.parse(url);
        webView.loadUrl(uri.toString());
    }

    /**
     * Returns false when there is no history, leaving the back action to the caller.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            updateTitle();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing without a title view; a null page title is shown as empty text.
     */
    final void updateTitle() {
        if (titleView != null) {
            String title = StringUtils.nullToEmpty(webView.getTitle());
            titleView.setText(title);
        }
    }

    public void setTitleView(final TextView titleView) {
        this.titleView = titleView;
    }

    public void setProgressBar(final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
