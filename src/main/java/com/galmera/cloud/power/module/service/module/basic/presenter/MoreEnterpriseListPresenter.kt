/*
 * Builds the paged enterprise search request for the list presenter base. Each load sends the
 * search name from the params together with the base's current page index, and mapListData turns
 * each response into list data.
 */
package com.galmera.cloud.power.module.service.module.basic.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.param.SearchServiceEnterpriseParam
import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import io.reactivex.Flowable

class MoreEnterpriseListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseInfoBean>) :
    LoadDataListPresenter<EnterpriseInfoBean, SearchServiceEnterpriseParam>(view) {
    override fun getRequestDataObservable(params: SearchServiceEnterpriseParam): Flowable<ListDataModel<EnterpriseInfoBean>>? {
        return ApiWisdomServiceBuilding.basicService
            .getMoreEnterprisePage(searchName = params.searchName, pageNo = mPagerIndex)
            .map {
                mapListData(it)
            }
    }

}
