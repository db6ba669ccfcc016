package com.galmera.cloud.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.biz.service.SelectionService
import com.galmera.cloud.power.global.constant.PowerAppConstant

import retrofit2.Retrofit

object ApiSelectionBuilding {

    /**
     * Built once, on first use of the service, against the strict-selection base URL.
     */
    private val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, PowerAppConstant.strict_selection_url)
    }

    private val service: SelectionService by lazy {
        retrofit.create(SelectionService::class.java)
    }

    fun getSelectionService(): SelectionService = service
}
