/*
 * Creates a Retrofit client from BaseApi on first access and one InformationService proxy from it.
 * The default lazy mode builds each value only once, even across threads.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.InformationService

object ApiInformationBuilding {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val informationService: InformationService by lazy {
        retrofit.create(InformationService::class.java)
    }
}
