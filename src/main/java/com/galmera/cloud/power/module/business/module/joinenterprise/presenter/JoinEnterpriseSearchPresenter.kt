/*
 * Enterprise search by name for the join flow, shown as a single-page list. The service result is
 * mapped into a ListDataModel, which the LoadDataListPresenter base consumes to fill the view. An
 * empty search name always produces an empty list, whatever the server returns.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.power.module.entity.param.JoinEnterpriseSearchParam

import io.reactivex.Flowable

class JoinEnterpriseSearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<JoinEnterpriseSearchBean>) : LoadDataListPresenter<JoinEnterpriseSearchBean, JoinEnterpriseSearchParam>(view) {
    override fun getRequestDataObservable(params: JoinEnterpriseSearchParam): Flowable<ListDataModel<JoinEnterpriseSearchBean>>? {
        // Both the project id and the typed enterprise name from the param object are sent with
        // the query.
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getNEnterpriseList(params.projectId, params.enterpriseInfoName)
                .map {
                    // Adapts the raw response into the list model the base presenter expects.
                    object : ListDataModel<JoinEnterpriseSearchBean> {
                        override fun getList(): MutableList<JoinEnterpriseSearchBean> {
                            // Checks the name used for this request, not the server data, so an
                            // empty box clears the list even if the server returned entries.
                            if(params.enterpriseInfoName.isEmpty()) {
                                return ArrayList()
                            }
                            // A null data field becomes an empty list rather than a null.
                            return it.data ?: ArrayList()
                        }

                        /**
                         * Always reporting one page tells the base list logic that no further
                         * pages exist.
                         */
                        override fun getMaxPage(): Int {
                            return 1
                        }

                    }
                }
    }

}
