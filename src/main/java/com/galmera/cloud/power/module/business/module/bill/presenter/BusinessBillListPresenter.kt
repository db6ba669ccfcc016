/*
 * Loads one customer's due-charge bills for a date and shows them in a GeneralLoadDataView. The
 * single service response is wrapped in a one-page ListDataModel.
 */
package com.galmera.cloud.power.module.business.module.bill.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.BusinessBillListBean
import com.galmera.cloud.power.entity.param.BusinessBillListParam

import io.reactivex.Flowable

class BusinessBillListPresenter constructor(view: GeneralLoadDataContract.GeneralLoadDataView<BusinessBillListBean>) : LoadDataListPresenter<BusinessBillListBean, BusinessBillListParam>(view) {

 override fun getRequestDataObservable(params: BusinessBillListParam): Flowable<out ListDataModel<BusinessBillListBean>>? =
         ApiEnterpriseBusinessBuilding.enterpriseSquareService.queryDueChargesBill(customerId = params.customer, date = params.date).map {
          object : ListDataModel<BusinessBillListBean> {

           override fun getList(): MutableList<BusinessBillListBean>? {
            // A null data field becomes an empty list rather than null.
            return it.data?.toMutableList() ?: ArrayList()
           }

           /**
            * The query has no paging, so the result always counts as a single page.
            */
           override fun getMaxPage(): Int {
            return 1
           }
          }
         }
}
