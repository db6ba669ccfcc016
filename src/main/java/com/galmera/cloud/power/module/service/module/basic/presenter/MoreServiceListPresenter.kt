/*
 * Builds the paged service search request for the list presenter base. Each load sends the params'
 * search name with the base's current page index, and mapListData converts each response into list
 * data.
 */
package com.galmera.cloud.power.module.service.module.basic.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.param.SearchServiceEnterpriseParam
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import io.reactivex.Flowable

class MoreServiceListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MoreServiceBean>) :
    LoadDataListPresenter<MoreServiceBean, SearchServiceEnterpriseParam>(view) {
    override fun getRequestDataObservable(params: SearchServiceEnterpriseParam): Flowable<ListDataModel<MoreServiceBean>>? {
        return ApiWisdomServiceBuilding.basicService
            .getMoreServicePage(searchName = params.searchName, pageNo = mPagerIndex)
            .map {
                mapListData(it)
            }
    }

}
