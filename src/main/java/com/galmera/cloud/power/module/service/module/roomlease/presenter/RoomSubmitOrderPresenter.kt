/*
 * Supplies the order-submission request for the generic get presenter, so the view receives the
 * SubmitOrderBean that powerService.publicResourceOrder returns for the given
 * RoomSubmitOrderParam.
 */
package com.galmera.cloud.power.module.service.module.roomlease.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.service.PowerService
import com.galmera.cloud.power.entity.bean.SubmitOrderBean
import com.galmera.cloud.power.entity.param.RoomSubmitOrderParam

import io.reactivex.Flowable

class RoomSubmitOrderPresenter(view: GetContract.View<SubmitOrderBean>) : GetContract.Presenter<RoomSubmitOrderParam, SubmitOrderBean>(view) {
    override fun getGetFlowable(params: RoomSubmitOrderParam): Flowable<BaseDataModel<SubmitOrderBean>>? {
        // The params object is passed unchanged as orderParam; building and checking it is left to
        // the caller.
        return ApiWisdomServiceBuilding.powerService.publicResourceOrder(orderParam = params)
    }
}
