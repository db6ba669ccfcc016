/*
 * Builds the request the generic get-presenter runs for one contact: the addressBookDetail call on
 * the enterprise square service, keyed by the param's user id and wrapped in BaseDataModel.
 */
package com.galmera.cloud.power.module.business.module.mail.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseMailDetailsBean
import com.galmera.cloud.power.entity.param.EnterpriseMailDetailsParam

import io.reactivex.Flowable

class EnterpriseMailDetailsPresenter constructor(view: GetContract.View<EnterpriseMailDetailsBean>) :
        GetContract.Presenter<EnterpriseMailDetailsParam, EnterpriseMailDetailsBean>(view) {

    /**
     * The return type is nullable by the base contract, but this override always returns the
     * service call.
     */
    override fun getGetFlowable(params: EnterpriseMailDetailsParam): Flowable<BaseDataModel<EnterpriseMailDetailsBean>>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService
                .addressBookDetail(userId = params.userId)
    }
}
