/*
 * Reads one enterprise's details by id and posts a user message about an enterprise. Each override
 * only builds the service call, and the PostAndGetContract base class runs both calls and delivers
 * the results to the view.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.param.EnterpriseDetailParam
import com.galmera.cloud.power.entity.param.EnterpriseDetailPostParam

import io.reactivex.Flowable

/**
 * 获取企业详情
 */
class EnterpriseDetailPresenter(view: PostAndGetContract.View<EnterpriseItemBean>) :
    PostAndGetContract.Presenter<EnterpriseItemBean, EnterpriseDetailParam, EnterpriseDetailPostParam>(
        view
    ) {
    override fun getDataObservable(params: EnterpriseDetailParam): Flowable<BaseDataModel<EnterpriseItemBean>>? {
        // Only params.id is used to select the enterprise.
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
            .getEnterpriseDetails(id = params.id)
    }

    override fun postDataObservable(params: EnterpriseDetailPostParam): Flowable<CodeMsgModel>? {
        // Replaces any projectId the caller set, changing the passed-in param object before it is
        // sent.
        params.projectId = TokenHelper.projectId
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
            .userEnterpriseMessage(params = params)
    }
}
