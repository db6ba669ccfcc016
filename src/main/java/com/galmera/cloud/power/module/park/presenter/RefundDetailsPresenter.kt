/*
 * Pairs a get stream and a post stream for refund details, and both ignore their params and fire
 * after a two-second timer. The get stream emits a BaseDataModel wrapping a new RefundDetailsBean,
 * and the post stream emits a default-constructed CodeMsgModel.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.RefundDetailsBean
import com.galmera.cloud.power.entity.param.RefundDetailsParamGet
import com.galmera.cloud.power.entity.param.RefundDetailsParamPost

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class RefundDetailsPresenter(view: PostAndGetContract.View<RefundDetailsBean>) : PostAndGetContract.Presenter<RefundDetailsBean, RefundDetailsParamGet, RefundDetailsParamPost>(view) {

    override fun getDataObservable(params: RefundDetailsParamGet): Flowable<BaseDataModel<RefundDetailsBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            BaseDataModel<RefundDetailsBean>().apply {
                data = RefundDetailsBean()
            }
        }
    }

    override fun postDataObservable(params: RefundDetailsParamPost): Flowable<CodeMsgModel>? {
        // Nothing from RefundDetailsParamPost reaches the CodeMsgModel, so the emitted model is
        // the same whatever was posted.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            CodeMsgModel()
        }
    }
}
