/*
 * Loads the full category list for a GetContract view, by returning the selection service's
 * getAllCategory flowable from getGetFlowable. The params argument is never read, so every
 * AllProductListParam produces the same request, and the list inside BaseDataModel may be null.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.module.selection.entity.bean.ServiceItemBean
import com.galmera.cloud.power.module.selection.entity.param.AllProductListParam

import io.reactivex.Flowable

class AllProductListPresenter(
    view: GetContract.View<ArrayList<ServiceItemBean>?>
) : GetContract.Presenter<AllProductListParam, ArrayList<ServiceItemBean>?>(view) {
    override fun getGetFlowable(
        params: AllProductListParam
    ): Flowable<BaseDataModel<ArrayList<ServiceItemBean>?>>? =
        ApiSelectionBuilding.getSelectionService().getAllCategory()


}
