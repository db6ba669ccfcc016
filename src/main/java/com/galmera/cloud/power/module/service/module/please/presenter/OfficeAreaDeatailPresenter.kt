/*
 * Loads detail data for one office area: getGetFlowable passes the houseId from
 * OfficeAreaDeatailParam to the power service and returns that Flowable unchanged, so the view
 * receives the service's BaseDataModel as sent.
 */
package com.galmera.cloud.power.module.service.module.please.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.OfficeAreaDeatailBean
import com.galmera.cloud.power.entity.param.OfficeAreaDeatailParam

import io.reactivex.Flowable

class OfficeAreaDeatailPresenter(view: GetContract.View<OfficeAreaDeatailBean>) : GetContract.Presenter<OfficeAreaDeatailParam, OfficeAreaDeatailBean>(view) {

    override fun getGetFlowable(params: OfficeAreaDeatailParam): Flowable<BaseDataModel<OfficeAreaDeatailBean>>? =
            ApiWisdomServiceBuilding.powerService.getOfficeAreaDeatailData(houseId = params.houseId)
}
