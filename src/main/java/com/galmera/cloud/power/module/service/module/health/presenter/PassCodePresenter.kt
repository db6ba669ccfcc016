/*
 * Fetches the user's pass code as a string by handing the service's QR code request to the base
 * GET presenter.
 */
package com.galmera.cloud.power.module.service.module.health.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.module.service.module.health.entity.param.PassCodeParamGet

import io.reactivex.Flowable

class PassCodePresenter(view: GetContract.View<String>) :GetContract.Presenter<PassCodeParamGet,String>(view){
    /**
     * The parameter carries nothing, so every call makes the same request.
     */
    override fun getGetFlowable(params: PassCodeParamGet): Flowable<BaseDataModel<String>>? {
        return ApiWisdomServiceBuilding.healthReportService.getQrCode()
    }
}
