/*
 * Lazily creates one PersonalService proxy from the Retrofit instance that BaseApi supplies, built
 * only on first access.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.PersonalService

import retrofit2.Retrofit

object ApiWisdomPersonalBuilding {

  private val retrofit: Retrofit by lazy {
    BaseApi.getInstance().getRetrofit(true)
  }

  /**
   * 个人中心相关网络接口
   */
  @get:JvmName("personalService")
  val personalService: PersonalService by lazy { retrofit.create(PersonalService::class.java) }

  /**
   * This compiles only because the property's JVM getter was renamed, so the two signatures do not
   * clash.
   */
  fun getPersonalService(): PersonalService = personalService
}
