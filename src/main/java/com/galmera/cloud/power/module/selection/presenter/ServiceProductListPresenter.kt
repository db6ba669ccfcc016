/*
 * Loads paged product lists for a GeneralLoadDataView: each request calls getProjectList with the
 * base presenter's mPagerIndex as startLine and converts the response with mapListData.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.module.selection.entity.param.ServiceProductListParam

import io.reactivex.Flowable

class ServiceProductListPresenter(
    view: GeneralLoadDataContract.GeneralLoadDataView<ServiceProductListBean>
) : LoadDataListPresenter<ServiceProductListBean, ServiceProductListParam>(view) {
    override fun getRequestDataObservable(
        params: ServiceProductListParam
    ): Flowable<ListDataModel<ServiceProductListBean>>? {

        // projectType is empty for categoryId 0, and otherwise the id's decimal text, so 12 is
        // sent as "12". The page size sent is the literal 10, not params.pageSize.
        return ApiSelectionBuilding.getSelectionService()
            .getProjectList(
                projectType = if (params.categoryId == 0L) "" else "${params.categoryId}",
                startLine = mPagerIndex,
                pageSize = 10,)
            .map { mapListData(it) }

    }
}
