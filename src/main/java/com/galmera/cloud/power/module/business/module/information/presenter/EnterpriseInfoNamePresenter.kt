package com.galmera.cloud.power.module.business.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.param.EnterpriseInfoNameParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * description: 企业名称
 */
class EnterpriseInfoNamePresenter(view: PostContract.View) : PostContract.Presenter<EnterpriseInfoNameParam>(view) {
    /**
     * params is never read, so nothing is sent and the view always gets a default CodeMsgModel.
     */
    override fun getPostFlowable(params: EnterpriseInfoNameParam): Flowable<CodeMsgModel>? {
        // Emits an empty result after two seconds instead of calling the server
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            CodeMsgModel()
        }
    }
}
