/*
 * Answers the visitor subscribe get request with one BaseDataModel carrying a newly built
 * VisitorSubscribeBean, emitted two seconds after subscription, after which the flowable
 * completes.
 */
package com.galmera.cloud.power.module.visitor.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.VisitorSubscribeBean
import com.galmera.cloud.power.entity.param.VisitorSubscribeParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class VisitorSubscribePresenter(view: GetContract.View<VisitorSubscribeBean>)
    : GetContract.Presenter<VisitorSubscribeParam, VisitorSubscribeBean>(view) {

    override fun getGetFlowable(params: VisitorSubscribeParam): Flowable<BaseDataModel<VisitorSubscribeBean>>? {

        // Nothing runs until subscription; each subscription starts its own two-second timer and
        // builds a new bean.
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    BaseDataModel<VisitorSubscribeBean>().apply {
                        data = VisitorSubscribeBean()
                    }
                }
    }
}
