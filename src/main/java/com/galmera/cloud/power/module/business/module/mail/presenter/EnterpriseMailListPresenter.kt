/*
 * Builds the request for an enterprise's address book: the addressBook call keyed by the param's
 * enterprise id, whose payload is the list of SortModel contacts handed to the view.
 */
package com.galmera.cloud.power.module.business.module.mail.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.param.EnterpriseMailListParam
import com.galmera.cloud.power.module.business.utils.SortModel

import io.reactivex.Flowable

class EnterpriseMailListPresenter constructor(view: GetContract.View<List<SortModel>>) :
        GetContract.Presenter<EnterpriseMailListParam, List<SortModel>>(view) {

    /**
     * Only enterpriseId is read from the param.
     */
    override fun getGetFlowable(params: EnterpriseMailListParam): Flowable<BaseDataModel<List<SortModel>>>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService
                .addressBook(enterpriseId = params.enterpriseId)
    }
}
