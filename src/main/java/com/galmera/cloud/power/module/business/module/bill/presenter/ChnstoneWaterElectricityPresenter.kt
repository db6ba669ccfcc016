/*
 * Loads a paged list from the V2 water-electricity service call for a GeneralLoadDataView, using
 * the same date-range params type as the tenement presenter.
 */
package com.galmera.cloud.power.module.business.module.bill.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.powerl.entity.bean.ChnstoneWaterElectricityBean
import com.galmera.cloud.powerl.entity.param.ChnstoneWaterElectricityParam

import io.reactivex.Flowable

class ChnstoneWaterElectricityPresenter constructor(view: GeneralLoadDataContract.GeneralLoadDataView<ChnstoneWaterElectricityBean>) : LoadDataListPresenter<ChnstoneWaterElectricityBean, ChnstoneWaterElectricityParam>(view) {

  /**
   * Besides the date range and the inherited paging fields, feeItem and billType from the params
   * are sent to the V2 call. The results go through mapListData in the same way as the tenement
   * list.
   */
  override fun getRequestDataObservable(params: ChnstoneWaterElectricityParam): Flowable<out ListDataModel<ChnstoneWaterElectricityBean>>? =
    ApiEnterpriseBusinessBuilding.enterpriseSquareService.getChnstoneWaterElectricityListV2(startDate = params.startDate, endDate = params.endDate, pageSize = pageSize, pageNumber = mPagerIndex, feeItem = params.feeItem, billType = params.billType).map { mapListData(it) }
}
