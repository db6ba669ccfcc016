/*
 * Loads paged merchant lists for a GeneralLoadDataView, choosing between an unfiltered request and
 * a category-filtered one based on the param's categoyId. The paging values mPagerIndex and
 * pageSize come from LoadDataListPresenter, so both branches page the same way.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantListBean
import com.galmera.cloud.power.module.selection.entity.param.SeviceMerchantListParam

import io.reactivex.Flowable

class SeviceMerchantListPresenter(
    view: GeneralLoadDataContract.GeneralLoadDataView<ServiceMerchantListBean>
) : LoadDataListPresenter<ServiceMerchantListBean, SeviceMerchantListParam>(view){
    /**
     * Both branches send the current page with the base presenter's pageSize and map the result
     * through mapListData.
     */
    override fun getRequestDataObservable(params: SeviceMerchantListParam): Flowable<ListDataModel<ServiceMerchantListBean>>? {
        // -1 表示不按业态分类筛选
        return if (params.categoyId == -1L)
            // For example, categoyId 5 takes the else branch and sends categoryId 5, while the
            // default -1 calls getServiceSListData, which has no category argument. Any other
            // negative value, such as -2, is still sent as a filter.
            ApiSelectionBuilding.getSelectionService()
                .getServiceSListData(
                    pageNumber = mPagerIndex,
                    pageSize = pageSize,)
                .map { mapListData(it) }
        else
            ApiSelectionBuilding.getSelectionService()
                .getServiceSListDataForCategoryId(
                    pageNumber = mPagerIndex,
                    pageSize = pageSize,
                    categoryId = params.categoyId,
                )
                .map { mapListData(it) }
    }
}
