/*
 * Loads an enterprise's certification records, filtered by the pass flag, and adapts the service
 * response into a ListDataModel. The base LoadDataListPresenter consumes that model for its view.
 * The whole result always counts as a single page.
 */
package com.galmera.cloud.power.module.business.module.certification.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean
import com.galmera.cloud.power.entity.param.CertificationRecordListParam

import io.reactivex.Flowable

class CertificationRecordListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CertificationRecordListBean>) :
        LoadDataListPresenter<CertificationRecordListBean, CertificationRecordListParam>(view) {
    /**
     * The request carries only the param's enterpriseId and isPass. The base presenter subscribes
     * to the returned Flowable and delivers the mapped model.
     */
    override fun getRequestDataObservable(params: CertificationRecordListParam): Flowable<ListDataModel<CertificationRecordListBean>>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEmployeeCertificationRecordList(params
        .enterpriseId, params.isPass)
                .map {
                    object : ListDataModel<CertificationRecordListBean> {
                        override fun getList(): MutableList<CertificationRecordListBean> {
                            // A null data field becomes an empty mutable list, so the view
                            // receives an empty list rather than null.
                            return it.data ?: ArrayList()
                        }

                        override fun getMaxPage(): Int {
                            // There is exactly one page, because the request takes no page
                            // argument and returns every record at once.
                            return 1
                        }
                    }
                }
    }
}
