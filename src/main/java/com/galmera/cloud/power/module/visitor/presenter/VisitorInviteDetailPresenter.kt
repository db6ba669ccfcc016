/*
 * Answers the visitor invite detail get request with a BaseDataModel that wraps a newly
 * constructed VisitorInviteDetailBean, emitted two seconds after subscription.
 */
package com.galmera.cloud.power.module.visitor.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.VisitorInviteDetailBean
import com.galmera.cloud.power.entity.param.VisitorInviteDetailParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class VisitorInviteDetailPresenter(view: GetContract.View<VisitorInviteDetailBean>)
    : GetContract.Presenter<VisitorInviteDetailParam, VisitorInviteDetailBean>(view) {

    override fun getGetFlowable(params: VisitorInviteDetailParam): Flowable<BaseDataModel<VisitorInviteDetailBean>>? {

        // Flowable.timer emits exactly one tick and then completes, so this flowable yields a
        // single result per subscription.
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    BaseDataModel<VisitorInviteDetailBean>().apply {
                            data = VisitorInviteDetailBean()
                    }
                }
    }
}
