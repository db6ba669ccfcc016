/*
 * Creates a Retrofit client from BaseApi on first access and one LoginService proxy from it. The
 * default lazy mode builds each value only once, even across threads.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.LoginService

object ApiWisdomLoginBuilding {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val loginService: LoginService by lazy {
        retrofit.create(LoginService::class.java)
    }
}
