/*
 * Fetches one customer's due-charges bill for a given month for a GetContract view, and returns
 * the service Flowable unchanged.
 */
package com.galmera.cloud.power.module.business.module.bill.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.BusinessBillBean
import com.galmera.cloud.power.entity.param.BusinessBillParam

import io.reactivex.Flowable

class BusinessBillPresenter constructor(view: GetContract.View<BusinessBillBean>) : GetContract.Presenter<BusinessBillParam, BusinessBillBean>(view) {

 /**
  * customId and month from the params are passed as the service's customerId and yearMonth
  * arguments.
  */
 override fun getGetFlowable(params: BusinessBillParam): Flowable<out BaseDataModel<BusinessBillBean>>? =
         ApiEnterpriseBusinessBuilding.enterpriseSquareService.getDueChargesBill(customerId = params.customId, yearMonth = params.month)
}
