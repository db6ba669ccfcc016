/*
 * Creates a Retrofit client from BaseApi on first access, then one ParkService proxy from it that
 * is reused afterwards.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.ParkService

object ApiWisdomParkBuilding {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val parkService: ParkService by lazy {
        retrofit.create(ParkService::class.java)
    }

    /**
     * The property getter already compiles to getParkService, so Java callers reach this function
     * as parkServiceOf.
     */
    @JvmName("parkServiceOf") fun getParkService() = parkService
}
