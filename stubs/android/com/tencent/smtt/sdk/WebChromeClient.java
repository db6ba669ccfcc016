// Stand-in for Tencent X5 (TBS) WebChromeClient (the SDK is not served), written from this app's
// calls. WebView.setWebChromeClient bridges the platform's chrome callbacks to these methods.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    /** Return true when the dialog was handled here; false lets the web view show its own. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** Return true when the dialog was handled here; false lets the web view show its own. */
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
