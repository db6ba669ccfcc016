// Stand-in for Tencent X5 (TBS) ValueCallback (the SDK is not served), written from this app's calls.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
