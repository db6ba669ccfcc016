// Stand-in for Tencent X5 (TBS) IX5WebChromeClient (the SDK is not served), written from this app's calls.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    /** Handed to onShowCustomView; called once the full-screen custom view has been taken down. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
