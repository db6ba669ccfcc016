/*
 * Presenter for the join-company step that implements only PostContract's post flowable, which
 * emits one empty CodeMsgModel two seconds after subscription and makes no network request.
 */
package com.galmera.cloud.power.module.personal.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.param.JoinCompanyParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class JoinCompanyPresenter(view: PostContract.View) : PostContract.Presenter<JoinCompanyParam>(view) {

    /**
     * 模拟提交：延时2秒后返回空结果
     */
    override fun getPostFlowable(params: JoinCompanyParam): Flowable<CodeMsgModel>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map { CodeMsgModel() }
    }


}
