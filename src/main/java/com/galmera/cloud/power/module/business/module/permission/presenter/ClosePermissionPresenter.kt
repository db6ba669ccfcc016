/*
 * Fetches the permission details listed for one function code and removes a user's permission for
 * a function. getRequestDataObservable calls the enterprise service with params.functionCode and
 * wraps the response data as a list model for the inherited list loader.
 * deleteEnterPriseUserPermission sends the removal request and reports the outcome only through
 * the success and error callbacks.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.ClosePermissionBean
import com.galmera.cloud.power.entity.param.ClosePermissionParam
import io.reactivex.Flowable

class ClosePermissionPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ClosePermissionBean>) : LoadDataListPresenter<ClosePermissionBean, ClosePermissionParam>(view) {
    override fun getRequestDataObservable(params: ClosePermissionParam): Flowable<ListDataModel<ClosePermissionBean>>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getPermissionJurisdictionDetails(functionCode = params.functionCode)
            .map {
                object : ListDataModel<ClosePermissionBean> {
                    override fun getList(): MutableList<ClosePermissionBean>? {
                        return it.data
                    }

                    /**
                     * One page is reported as the maximum, because the whole response data is
                     * handed over as a single page.
                     */
                    override fun getMaxPage(): Int = 1

                }
            }
    }

    fun deleteEnterPriseUserPermission(params: ClosePermissionParam, success: () -> Unit, error: () -> Unit) {
        unSubscribe()
        request(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().deleteEnterPriseUserPermission(param = params), 1) {
            // When the response is null, neither callback runs. Only code 200 counts as success,
            // and any other code calls error.
            if (it != null) {
                if (it.code == 200) {
                    success()
                } else {
                    error()
                }
            }
        }
    }
}
