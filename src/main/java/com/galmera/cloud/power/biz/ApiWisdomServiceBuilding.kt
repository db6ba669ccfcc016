/*
 * Holds lazily created Retrofit proxies for the power, basic and health report service interfaces.
 * All of them share one Retrofit instance, fetched from BaseApi when any of them is first used.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.BasicService
import com.galmera.cloud.power.biz.service.HealthReportService
import com.galmera.cloud.power.biz.service.PowerService

import retrofit2.Retrofit

object ApiWisdomServiceBuilding {

  private val retrofit: Retrofit by lazy {
    BaseApi.getInstance().getRetrofit(true)
  }

  /**
   * 智慧物业相关网络接口
   */
  val powerService: PowerService by lazy { retrofit.create(PowerService::class.java) }

  /**
   * 智慧物业公共相关网络接口
   */
  val basicService: BasicService by lazy { retrofit.create(BasicService::class.java) }

  /**
   * Renamed on the JVM because the basicService getter already compiles to getBasicService.
   */
  @JvmName("basicServiceOf") fun getBasicService() = basicService

  /**
   * 健康上报公共相关网络接口
   */
  val healthReportService: HealthReportService by lazy { retrofit.create(HealthReportService::class.java) }
}
