/*
 * Creates a Retrofit client from BaseApi on first access and one PowerMessageService proxy from
 * it. The default lazy mode builds each value only once, even across threads.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.PowerMessageService

object ApiMessageBuilding {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val powerMessageService: PowerMessageService by lazy {
        retrofit.create(PowerMessageService::class.java)
    }
}
