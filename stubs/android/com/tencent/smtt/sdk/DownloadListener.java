// Stand-in for Tencent X5 (TBS) DownloadListener (the SDK is not served), written from this app's calls.
package com.tencent.smtt.sdk;

/** Told when the page asks to download a file instead of showing it. */
public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
