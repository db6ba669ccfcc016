/*
 * Retrofit download call whose save path travels in the SAVE_PATH header and whose File result
 * comes from DownloadRetrofitClient's interceptor and converter. It therefore works only through
 * that client.
 */
package com.galmera.cloud.version.biz.service

import com.galmera.cloud.version.retrofit.DownloadRetrofitClient
import java.io.File
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    /**
     * 下载文件
     * @param url 文件地址
     * @param savePath 保存路径（文件，或以链接文件名保存于其中的目录）
     */
    @Streaming
    @GET
    fun download(
        @Url url: String,
        @Header(DownloadRetrofitClient.SAVE_PATH) savePath: String
    ): Call<File>
}
