/*
 * Declares the single Retrofit call that queries version status and delivers the parsed response
 * as a Flowable.
 */
package com.galmera.cloud.power.biz

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.module.home.entity.bean.VersionStatusBean

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The defaults send tag Android and need_token false, so callers can invoke the query with no
 * arguments.
 */
interface VersionService {

  /**
   * 查询版本状态
   */
  @GET("system/api/version_info/trojan")
  fun checkVersionStatus(
      @Query("tag") tag: String = "Android",
      @Query("appType") appType: String = "104",
      @Query("need_token") need_token: Boolean = false
  ): Flowable<BaseDataModel<VersionStatusBean>>
}
