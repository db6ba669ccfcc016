/*
 * Declares the GET call that asks the version_info/List endpoint for update data as a Flowable of
 * BaseDataModel. tag and need_token have defaults, so callers need to pass only appType.
 */
package com.galmera.cloud.version.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.version.model.VersionInfo
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface VersionService {

    /**
     * 检查版本号
     */
    @GET("version_info/List")
    fun checkAppUpdate(
        @Query("tag")
        tag: String = "Android",
        @Query("need_token")
        need_token: Boolean = false,
        @Query("appType")
        appType: String
    ): Flowable<BaseDataModel<VersionInfo>>
}
