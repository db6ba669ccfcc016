/*
 * Feeds the work-agreement data to a GetContract view by handing the framework a Flowable from the
 * health report service.
 */
package com.galmera.cloud.power.module.service.module.health.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.WorkAgreementBean
import com.galmera.cloud.power.entity.param.WorkAgreementParam

import io.reactivex.Flowable

/**
 * 劳务协议
 */
class WorkAgreementPresenter(view: GetContract.View<WorkAgreementBean>)
    : GetContract.Presenter<WorkAgreementParam, WorkAgreementBean>(view) {

    /**
     * The params argument is never passed on, so every request for the agreement is the same.
     */
    override fun getGetFlowable(params: WorkAgreementParam): Flowable<BaseDataModel<WorkAgreementBean>>? {
        return ApiWisdomServiceBuilding.healthReportService.getWorkAgreement()
    }

}
