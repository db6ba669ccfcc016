/*
 * Backs a room order details screen. The get path fetches the order's details through
 * publicOrderDetails, using the string in StringParam. The post path cancels the order through
 * cancelOrder, using the id in RoomOrderDetailsParamPost.
 */
package com.galmera.cloud.power.module.service.module.roomlease.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.RoomOrderDetailsBean
import com.galmera.cloud.power.module.entity.param.RoomOrderDetailsParamPost
import io.reactivex.Flowable

/**
 * @describe 房间预定
 */
class RoomOrderDetailsPresenter(view: PostAndGetContract.View<RoomOrderDetailsBean>) :
    PostAndGetContract.Presenter<RoomOrderDetailsBean, StringParam, RoomOrderDetailsParamPost>(view) {

    override fun getDataObservable(params: StringParam): Flowable<BaseDataModel<RoomOrderDetailsBean>>? {
        return ApiWisdomServiceBuilding.powerService.publicOrderDetails(null, params.param)
    }

    /**
     * Posting here submits no form data; it only cancels the order identified by params.id.
     */
    override fun postDataObservable(params: RoomOrderDetailsParamPost): Flowable<CodeMsgModel>? {
        return ApiWisdomServiceBuilding.powerService.cancelOrder(null, params.id)
    }
}
