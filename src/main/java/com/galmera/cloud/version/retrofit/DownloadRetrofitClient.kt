/*
 * Builds Retrofit services whose responses are written straight to disk. An interceptor reads and
 * strips the SAVE_PATH header, copies a successful body to the target file while reporting
 * progress, and replaces the body with the file's absolute path as text. The converter factory
 * turns that text back into a File for Call<File> methods.
 */
package com.galmera.cloud.version.retrofit

import com.galmera.cloud.version.conf.VersionConfig
import com.galmera.cloud.version.converter.body.ProgressResponseListener
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 下载用的 Retrofit：响应体边读边写入保存路径并回调进度，结果为保存的文件
 */
object DownloadRetrofitClient {

    /** 请求头：保存路径，发送前移除 */
    const val SAVE_PATH = "Download-Save-Path"

    @JvmStatic
    fun <T> createResponseService(service: Class<T>, listener: ProgressResponseListener): T {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val savePath = request.header(SAVE_PATH)
                // The header is only an instruction to this interceptor, so it is removed before
                // the request is sent.
                val response = chain.proceed(request.newBuilder().removeHeader(SAVE_PATH).build())
                val body = response.body()
                // Without the header, or for a non-2xx response or a missing body, the response
                // passes through unchanged.
                if (savePath == null || !response.isSuccessful || body == null) return@addInterceptor response
                val file = targetFile(savePath, request.url())
                file.parentFile?.mkdirs()
                val total = body.contentLength()
                var read = 0L
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val count = input.read(buffer)
                            if (count == -1) break
                            output.write(buffer, 0, count)
                            read += count
                            // Called on the thread running the call, once for each chunk of up to
                            // 8 KB.
                            listener.onResponseProgress(read, total, false)
                        }
                    }
                }
                // When the length is unknown (-1), the final call reports the bytes read as the
                // total, so the last report is complete.
                listener.onResponseProgress(read, if (total < 0) read else total, true)
                // use has read the original body to the end and closed it, so a new body carrying
                // the path replaces it.
                response.newBuilder()
                    .body(ResponseBody.create(MediaType.parse("text/plain"), file.absolutePath))
                    .build()
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(VersionConfig.UPDATE_IP)
            .client(client)
            .addConverterFactory(object : Converter.Factory() {
                override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit):
                        Converter<ResponseBody, *>? =
                    if (type == File::class.java) Converter<ResponseBody, File> { File(it.string()) } else null
            })
            .build()
            .create(service)
    }

    /**
     * 保存路径是目录时，以链接的文件名保存在其中
     */
    private fun targetFile(savePath: String, url: HttpUrl): File {
        val path = File(savePath)
        // isDirectory is true only for an existing directory, so any other path is written as a
        // file. Inside a directory, the last non-empty URL segment names the file, with "download"
        // as the fallback.
        return if (path.isDirectory) File(path, url.pathSegments().lastOrNull { it.isNotEmpty() } ?: "download") else path
    }
}
