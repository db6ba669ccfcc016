/*
 * Loads an enterprise's employee certification list for a list view and also sends two one-off
 * requests: an examine update and a delete. The list path wraps the response data as a single-page
 * ListDataModel, with null data becoming an empty list. Each one-off call runs unSubscribe() and
 * then request(). A reply with code 200 goes to the success callback with the server message, and
 * any other code goes to the error callback.
 */
package com.galmera.cloud.power.module.business.module.certification.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.entity.param.EmployeeCertificationParam
import com.galmera.cloud.power.entity.param.EmployeeCertificationPostParam

import io.reactivex.Flowable

class EmployeeCertificationPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EmployeeCertificationBean>) :
        LoadDataListPresenter<EmployeeCertificationBean, EmployeeCertificationParam>(view) {
    /**
     * Only enterpriseId from the params is sent, and the full list comes back in one response.
     */
    override fun getRequestDataObservable(params: EmployeeCertificationParam): Flowable<ListDataModel<EmployeeCertificationBean>>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEmployeeCertificationList(params.enterpriseId)
                .map {
                    object : ListDataModel<EmployeeCertificationBean> {
                        override fun getList(): MutableList<EmployeeCertificationBean> {
                            return it.data ?: ArrayList()
                        }

                        override fun getMaxPage(): Int {
                            // Reporting one page matches a request that has no paging argument.
                            return 1
                        }
                    }
                }
    }

    /**
     * The examine param is sent as-is. The caller hears back only through the two message
     * callbacks.
     */
    fun putEmployeeExamine(params: EmployeeCertificationPostParam, success: (String) -> Unit,
                           error: (String) -> Unit) {
        unSubscribe()
        request(ApiEnterpriseBusinessBuilding.enterpriseSquareService.putEmployeeCertificationExamine(params)) {
            // A null response invokes neither callback, so the caller gets no notice at all.
            it?.let {
                // Only exactly 200 counts as success. For example, a reply with code 201 goes to
                // error with its message.
                if (it.code == 200) {
                    success(it.message)
                } else {
                    error(it.message)
                }
            }
        }
    }

    /**
     * Deletes by certification id and uses the same callback rule as putEmployeeExamine.
     */
    fun deleteEmployeeExamine(id: Long, success: (String) -> Unit, error: (String) -> Unit) {
        unSubscribe()
        request(ApiEnterpriseBusinessBuilding.enterpriseSquareService.deleteEmployeeCertificationExamine(id)) {
            // As above, a null response reaches neither success nor error.
            it?.let {
                if (it.code == 200) {
                    success(it.message)
                } else {
                    error(it.message)
                }
            }
        }
    }
}
