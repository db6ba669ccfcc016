/*
 * Loads a paged tenement list between a start date and an end date for a GeneralLoadDataView. The
 * paging state comes from LoadDataListPresenter.
 */
package com.galmera.cloud.power.module.business.module.bill.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.powerl.entity.bean.ChnstoneTenementBean
import com.galmera.cloud.powerl.entity.param.ChnstoneWaterElectricityParam

import io.reactivex.Flowable

class ChnstoneTenementPresenter constructor(view: GeneralLoadDataContract.GeneralLoadDataView<ChnstoneTenementBean>) : LoadDataListPresenter<ChnstoneTenementBean, ChnstoneWaterElectricityParam>(view) {

  /**
   * The page size and number come from the inherited pageSize and mPagerIndex, so each call asks
   * for whichever page the base presenter is on. mapListData turns the response into a
   * ListDataModel.
   */
  override fun getRequestDataObservable(params: ChnstoneWaterElectricityParam): Flowable<out ListDataModel<ChnstoneTenementBean>>? =
    ApiEnterpriseBusinessBuilding.enterpriseSquareService.getChnstoneTenementList(startDate = params.startDate, endDate = params.endDate, pageSize = pageSize, pageNumber = mPagerIndex).map { mapListData(it) }
}
