// Stand-in for Tencent X5 (TBS) WebViewClient (the SDK is not served), written from this app's calls.
// WebView.setWebViewClient bridges the platform's client callbacks to these methods.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Return true to take over the navigation to {@code url}; false lets the web view load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
