/*
 * Lazily builds one shared Retrofit from BaseApi with flag true, then creates the FileServices
 * proxy from it on first access.
 */
package com.galmera.cloud.power.biz.file

import com.td.framework.biz.BaseApi
import retrofit2.Retrofit

/**
 * 文件上传api
 *
 */
object ApiFile {

    val retrofit: Retrofit by lazy { BaseApi.getInstance().getRetrofit(true) }

    @get:JvmName("fileServices")
    val fileServices: FileServices by lazy { retrofit.create(FileServices::class.java) }

    fun getFileServices(): FileServices = fileServices

}
