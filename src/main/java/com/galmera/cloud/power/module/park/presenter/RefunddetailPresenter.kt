/*
 * Implements the get contract for RefunddetailBean without building a stream: getGetFlowable
 * returns null for any RefunddetailParam, so no timer or request is ever created.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.RefunddetailBean
import com.galmera.cloud.power.entity.param.RefunddetailParam

import io.reactivex.Flowable

class RefunddetailPresenter(view: GetContract.View<RefunddetailBean>) :
    GetContract.Presenter<RefunddetailParam, RefunddetailBean>(view) {
    override fun getGetFlowable(params: RefunddetailParam): Flowable<BaseDataModel<RefunddetailBean>>? {
        return null
    }
}
