package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseSquareData
import com.galmera.cloud.power.entity.param.NewEnterpriseParam

import io.reactivex.Flowable

/**
 * Loads the enterprise square home data for the current project, using the project id from
 * TokenHelper.
 */
class NewEnterprisePresenter(view: GetContract.View<EnterpriseSquareData>) :
    GetContract.Presenter<NewEnterpriseParam, EnterpriseSquareData>(view) {

    /**
     * The params are not used. The project id is read from TokenHelper each time this is called.
     */
    override fun getGetFlowable(params: NewEnterpriseParam): Flowable<BaseDataModel<EnterpriseSquareData>>? {
        val projectId = TokenHelper.projectId
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
            .getEnterpriseSquareHome(projectId)
    }
}
