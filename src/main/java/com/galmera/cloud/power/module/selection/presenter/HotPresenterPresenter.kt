/*
 * Feeds a GetContract view with HotSearchBean data: getGetFlowable returns the selection service's
 * hostSearch flowable wrapped in BaseDataModel. HotSearchParam carries nothing and is not read, so
 * each call issues the same request.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.module.selection.entity.bean.HotSearchBean
import com.galmera.cloud.power.module.selection.entity.param.HotSearchParam

import io.reactivex.Flowable

class HotPresenterPresenter(
    view: GetContract.View<HotSearchBean>
) : GetContract.Presenter<HotSearchParam, HotSearchBean>(view) {
    override fun getGetFlowable(params: HotSearchParam): Flowable<BaseDataModel<HotSearchBean>>? =
        ApiSelectionBuilding.getSelectionService().hostSearch()


}
