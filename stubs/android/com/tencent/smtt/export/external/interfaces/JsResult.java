// Stand-in for Tencent X5 (TBS) JsResult (the SDK is not served), written from this app's calls.
package com.tencent.smtt.export.external.interfaces;

/** The answer to a JavaScript alert or confirm dialog. */
public interface JsResult {

    void confirm();

    void cancel();
}
