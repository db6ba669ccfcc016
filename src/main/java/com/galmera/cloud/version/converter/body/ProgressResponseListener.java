package com.galmera.cloud.version.converter.body;

/**
 * 下载进度回调（在下载线程中回调）
 */
public interface ProgressResponseListener {

    /**
     * @param bytesRead     已读取字节数
     * @param contentLength 总字节数，未知时为 -1
     * @param isRealDone    是否下载完成
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean isRealDone);
}
