/*
 * Serves the unlicensed-car payment page through PostAndGetContract, in the same pattern as the
 * temporary parking presenter. Both the load stream and the submit stream ignore their params and
 * emit one result after a two-second Flowable.timer.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.UnlicensedCarPaymentBean
import com.galmera.cloud.power.entity.param.UnlicensedCarPaymentParamGet
import com.galmera.cloud.power.entity.param.UnlicensedCarPaymentParamPost

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * 无牌车缴费页面
 */
class UnlicensedCarPaymentPresenter(view: PostAndGetContract.View<UnlicensedCarPaymentBean>) :
    PostAndGetContract.Presenter<UnlicensedCarPaymentBean, UnlicensedCarPaymentParamGet, UnlicensedCarPaymentParamPost>(view) {
    override fun getDataObservable(params: UnlicensedCarPaymentParamGet) = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            // The bean comes from its no-argument constructor, so the view receives only its
            // default field values.
            BaseDataModel<UnlicensedCarPaymentBean>().apply { data = UnlicensedCarPaymentBean() }
        }

    override fun postDataObservable(params: UnlicensedCarPaymentParamPost) = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            // Submitting emits a CodeMsgModel from its no-argument constructor.
            CodeMsgModel()
        }

}
