/*
 * Loads and submits temporary parking payment data for a PostAndGetContract view. Both methods
 * ignore their params and return a Flowable that waits two seconds and then emits one model.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.TemporaryParkingPaymentBean
import com.galmera.cloud.power.entity.param.TemporaryParkingPaymentParamGet
import com.galmera.cloud.power.entity.param.TemporaryParkingPaymentParamPost

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class TemporaryParkingPaymentPresenter(view: PostAndGetContract.View<TemporaryParkingPaymentBean>) :
    PostAndGetContract.Presenter<TemporaryParkingPaymentBean, TemporaryParkingPaymentParamGet, TemporaryParkingPaymentParamPost>(view) {
    override fun getDataObservable(params: TemporaryParkingPaymentParamGet) = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            // The data is a BaseDataModel wrapping a freshly constructed
            // TemporaryParkingPaymentBean.
            BaseDataModel<TemporaryParkingPaymentBean>().apply { data = TemporaryParkingPaymentBean() }
        }

    override fun postDataObservable(params: TemporaryParkingPaymentParamPost) = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            // The submit result is a CodeMsgModel built with its no-argument constructor, and no
            // code or message is set on it here.
            CodeMsgModel()
        }

}
