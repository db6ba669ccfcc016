/*
 * Lazily builds one Retrofit client for the version server, using Gson for JSON and RxJava2 call
 * adapters, and creates the VersionService from it on first use.
 */
package com.galmera.cloud.version.biz

import com.galmera.cloud.version.biz.service.VersionService
import com.galmera.cloud.version.conf.VersionConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiVersion {

    /**
     * VersionConfig.UPDATE_IP is read only when this is first accessed, so any change to it must
     * happen before then.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(VersionConfig.UPDATE_IP)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    val versionService: VersionService by lazy {
        retrofit.create(VersionService::class.java)
    }
}
