/*
 * Creates a Retrofit client from BaseApi on first access, then one HomePageService proxy from it
 * that is reused afterwards.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi

object ApiHomeBuilding {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val homeService: HomePageService by lazy {
        retrofit.create(HomePageService::class.java)
    }
}
