/*
 * Builds a Retrofit client from BaseApi on first use and creates one EnterpriseSquareService proxy
 * from it, which is reused afterwards.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.EnterpriseSquareService

object ApiEnterpriseBusinessBuilding {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    /**
     * Without this JvmName, the property getter and the explicit function below would both compile
     * to getEnterpriseSquareService.
     */
    @get:JvmName("enterpriseSquareService")
    val enterpriseSquareService by lazy {
        retrofit.create(EnterpriseSquareService::class.java)
    }

    fun getEnterpriseSquareService(): EnterpriseSquareService = enterpriseSquareService
}
