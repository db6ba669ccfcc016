/*
 * Handles the visitor invite post: two seconds after subscription, the flowable emits one
 * default-constructed CodeMsgModel and then completes.
 */
package com.galmera.cloud.power.module.visitor.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.param.VisitorInviteParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class VisitorInvitePresenter(view: PostContract.View) : PostContract.Presenter<VisitorInviteParam>(view) {

    override fun getPostFlowable(params: VisitorInviteParam): Flowable<CodeMsgModel>? {
        // The tick value is discarded, and map builds a fresh model.
        return Flowable.timer(2, TimeUnit.SECONDS).map { CodeMsgModel() }
    }
}
