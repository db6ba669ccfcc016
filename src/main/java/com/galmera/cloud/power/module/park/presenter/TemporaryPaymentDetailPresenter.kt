/*
 * Loads the temporary payment detail for a GetContract view. getGetFlowable ignores its params,
 * waits two seconds through Flowable.timer, then emits one BaseDataModel whose data is a new
 * default TemporaryPaymentDetailBean, and completes.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.TemporaryPaymentDetailBean
import com.galmera.cloud.power.entity.param.TemporaryPaymentDetailParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class TemporaryPaymentDetailPresenter(view: GetContract.View<TemporaryPaymentDetailBean>) :
    GetContract.Presenter<TemporaryPaymentDetailParam, TemporaryPaymentDetailBean>(view) {
    override fun getGetFlowable(params: TemporaryPaymentDetailParam): Flowable<BaseDataModel<TemporaryPaymentDetailBean>> = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            BaseDataModel<TemporaryPaymentDetailBean>().apply { data= TemporaryPaymentDetailBean() }
        }
}
