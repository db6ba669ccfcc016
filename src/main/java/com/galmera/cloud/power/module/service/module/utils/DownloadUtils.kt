/*
 * Downloads a URL to a file with one OkHttpClient, held by a lazily created singleton that get()
 * returns. download blocks the calling thread and streams the body to disk in 2048-byte chunks
 * while reporting percent progress. It then reports either the written file to onDownloadSuccess
 * or the error to onDownloadFailed.
 */
package com.galmera.cloud.power.module.service.module.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * 文件下载：在调用线程里同步下载到 destFileDir/destFileName，进度与结果经监听回调
 */
class DownloadUtils private constructor() {

    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /**
     * @param url 下载链接
     * @param destFileDir 保存目录
     * @param destFileName 保存文件名
     * @param listener 下载监听
     */
    fun download(url: String, destFileDir: String, destFileName: String?, listener: OnDownloadListener) {
        try {
            val request = Request.Builder().url(url).build()
            // execute is synchronous, so on Android this must run off the main thread; use closes
            // the response, including on the early return below.
            okHttpClient.newCall(request).execute().use { response ->
                val body = response.body()
                // A non-2xx status or a missing body is reported with the HTTP code, and nothing
                // is written.
                if (!response.isSuccessful || body == null) {
                    listener.onDownloadFailed(Exception("下载失败：${response.code()}"))
                    return
                }
                val dir = File(destFileDir)
                // The target directory and any missing parents are created when absent.
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, destFileName ?: "")
                // contentLength is -1 when the size is unknown, and the total > 0 check below then
                // suppresses progress.
                val total = body.contentLength()
                var sum = 0L
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buf = ByteArray(2048)
                        var len = input.read(buf)
                        while (len != -1) {
                            output.write(buf, 0, len)
                            sum += len
                            // For example, with a total of 10000, the percent is 20 after 2048
                            // bytes and 40 after 4096; multiplying before dividing keeps small
                            // fractions from truncating to 0.
                            if (total > 0) listener.onDownloading((sum * 100 / total).toInt())
                            len = input.read(buf)
                        }
                        output.flush()
                    }
                }
                // Called after both streams are closed, so the file is complete on disk.
                listener.onDownloadSuccess(file)
            }
        } catch (e: Exception) {
            // Any exception ends up here, including one thrown inside a listener callback.
            listener.onDownloadFailed(e)
        }
    }

    interface OnDownloadListener {
        /**
         * 下载成功
         */
        fun onDownloadSuccess(file: File?)

        /**
         * @param progress 下载进度
         */
        fun onDownloading(progress: Int)

        /**
         * 下载失败
         */
        fun onDownloadFailed(e: Exception?)
    }

    companion object {
        private val downloadUtil: DownloadUtils by lazy { DownloadUtils() }

        fun get(): DownloadUtils = downloadUtil
    }
}
