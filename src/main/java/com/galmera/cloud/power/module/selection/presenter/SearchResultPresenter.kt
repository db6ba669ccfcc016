/*
 * Runs a product search for a GetContract view of SearchResultBean through the selection service's
 * searchName call.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.module.selection.entity.bean.SearchResultBean
import com.galmera.cloud.power.module.selection.entity.param.SearchResultParam

import io.reactivex.Flowable

class SearchResultPresenter(
    view: GetContract.View<SearchResultBean>
) : GetContract.Presenter<SearchResultParam, SearchResultBean>(view) {
    /**
     * The param's searchName is sent unchanged as the productName argument, so an empty or blank
     * string goes out as is.
     */
    override fun getGetFlowable(params: SearchResultParam): Flowable<BaseDataModel<SearchResultBean>>? =
        ApiSelectionBuilding.getSelectionService()
            .searchName(productName = params.searchName)


}
