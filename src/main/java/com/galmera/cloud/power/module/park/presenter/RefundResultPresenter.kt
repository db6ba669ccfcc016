/*
 * After a two-second RxJava timer, getGetFlowable emits one BaseDataModel holding a new
 * RefundResultBean and then completes. RefundResultParam is accepted but never read, so every
 * request yields an equivalent result.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.RefundResultBean
import com.galmera.cloud.power.entity.param.RefundResultParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class RefundResultPresenter(view: GetContract.View<RefundResultBean>) : GetContract.Presenter<RefundResultParam, RefundResultBean>(view) {
    override fun getGetFlowable(params: RefundResultParam): Flowable<BaseDataModel<RefundResultBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            BaseDataModel<RefundResultBean>().apply {
                data = RefundResultBean()
            }
        }
    }
}
