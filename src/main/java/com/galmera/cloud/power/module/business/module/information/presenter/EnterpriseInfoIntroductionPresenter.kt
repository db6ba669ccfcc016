/*
 * Saves the enterprise introduction by returning the same profile update call that the other
 * presenters use. The base post presenter subscribes to it and reports the outcome to the view.
 */
package com.galmera.cloud.power.module.business.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam

import io.reactivex.Flowable

/**
 * description: 企业介绍
 */
class EnterpriseInfoIntroductionPresenter(view: PostContract.View) : PostContract.Presenter<EnterpriseInformationMainPostParam>(view) {
    override fun getPostFlowable(params: EnterpriseInformationMainPostParam): Flowable<CodeMsgModel>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .putEnterpriseInfo(enterpriseParam = params)
    }
}
