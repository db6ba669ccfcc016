/*
 * Creates a Retrofit client from BaseApi on first access, then one VersionService proxy from it
 * that is reused afterwards.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiVersionBuilding {

    private val retrofit by lazy {
        // Unlike the other builders in this package, this one also passes
        // PowerAppConstant.REQUEST_URL to getRetrofit.
        BaseApi.getInstance().getRetrofit(true, PowerAppConstant.REQUEST_URL)
    }

    val versionService: VersionService by lazy {
        retrofit.create(VersionService::class.java)
    }
}
