/*
 * Loads the strict-selection home data for a GetContract view of StrictSelectionHomeData from the
 * selection service's getHomePage.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.selection.entity.bean.StrictSelectionHomeData
import com.galmera.cloud.power.module.selection.entity.param.StrictSelectionParam

import io.reactivex.Flowable

class StrictSelectionPresenter(
    view: GetContract.View<StrictSelectionHomeData>
) : GetContract.Presenter<StrictSelectionParam, StrictSelectionHomeData>(view) {
    /**
     * The project id is read from TokenHelper on each call, not from params, so the request uses
     * whatever project TokenHelper holds at that moment.
     */
    override fun getGetFlowable(
        params: StrictSelectionParam
    ): Flowable<BaseDataModel<StrictSelectionHomeData>>? =
        ApiSelectionBuilding.getSelectionService().getHomePage(TokenHelper.projectId)


}
