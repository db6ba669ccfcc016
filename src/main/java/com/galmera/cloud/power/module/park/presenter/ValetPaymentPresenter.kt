/*
 * Drives the valet payment main page. Loading passes the view's parameters to the park service
 * from ApiWisdomParkBuilding. Submitting ignores its params and emits a CodeMsgModel after a
 * two-second timer.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiWisdomParkBuilding
import com.galmera.cloud.power.entity.bean.ValetPaymentBean
import com.galmera.cloud.power.entity.param.ValetPaymentParamGet
import com.galmera.cloud.power.entity.param.ValetPaymentParamPost

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * 代客缴费 主页面
 */
class ValetPaymentPresenter(view: PostAndGetContract.View<ValetPaymentBean>) :
    PostAndGetContract.Presenter<ValetPaymentBean, ValetPaymentParamGet, ValetPaymentParamPost>(view) {
    /**
     * The return type is inferred from generatingLicensedVehicleOrders, so it must stay compatible
     * with the type that the PostAndGetContract base declares for getDataObservable.
     */
    override fun getDataObservable(params: ValetPaymentParamGet)= ApiWisdomParkBuilding.parkService.generatingLicensedVehicleOrders(params)

    override fun postDataObservable(params: ValetPaymentParamPost) = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            CodeMsgModel()
        }
}
