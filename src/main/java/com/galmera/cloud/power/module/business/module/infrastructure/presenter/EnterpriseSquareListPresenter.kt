/*
 * Supplies list data for the enterprise square by choosing between two service endpoints. The
 * choice depends on whether a category name (priName) is given. mapListData converts either
 * response into the list model that LoadDataListPresenter expects.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import android.text.TextUtils

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.param.EnterpriseSquareParam

import io.reactivex.Flowable

class EnterpriseSquareListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseItemBean>) :
    LoadDataListPresenter<EnterpriseItemBean, EnterpriseSquareParam>(view) {
    override fun getRequestDataObservable(params: EnterpriseSquareParam): Flowable<ListDataModel<EnterpriseItemBean>>? {
        // If priName is set, both name and priName go to the category endpoint. If priName is null
        // or empty, only name is used, as an enterprise-name search.
        return if (!TextUtils.isEmpty(params.priName)) {
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .getEnterpriseListByCategory(name = params.name, priName = params.priName).map { mapListData(it) }
        } else {
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .getEnterpriseListByName(enterpriseName = params.name).map { mapListData(it) }
        }
    }
}
