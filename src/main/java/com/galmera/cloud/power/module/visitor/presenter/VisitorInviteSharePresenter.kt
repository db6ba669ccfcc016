/*
 * Answers the visitor invite share get request: two seconds after subscription, the flowable emits
 * one BaseDataModel whose data is a freshly constructed VisitorInviteShareBean, then completes.
 */
package com.galmera.cloud.power.module.visitor.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.VisitorInviteShareBean
import com.galmera.cloud.power.entity.param.VisitorInviteShareParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class VisitorInviteSharePresenter(view: GetContract.View<VisitorInviteShareBean>)
    : GetContract.Presenter<VisitorInviteShareParam, VisitorInviteShareBean>(view) {
    override fun getGetFlowable(params: VisitorInviteShareParam): Flowable<BaseDataModel<VisitorInviteShareBean>>? {

        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    // apply sets data on the new model and returns that model, so map's result is
                    // the populated BaseDataModel.
                    BaseDataModel<VisitorInviteShareBean>().apply {
                        data = VisitorInviteShareBean()
                    }
                }
    }
}
