/*
 * Lazily builds one Retrofit from BaseApi's shared instance and exposes a TokenService created
 * from that Retrofit.
 */
package com.galmera.cloud.power.biz.token

import com.td.framework.biz.BaseApi
import retrofit2.Retrofit

object ApiToken {

    private val retrofit: Retrofit by lazy { BaseApi.getInstance().getRetrofit(true) }

    val tokenService: TokenService by lazy { retrofit.create(TokenService::class.java) }
}
