/*
 * Builds the paged request behind the feedback record list. It calls the personal service with the
 * param's status and id plus the page index, then turns each response into list data through
 * mapListData, which this class does not declare.
 */
package com.galmera.cloud.power.module.personal.module.feedback.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.BackRecordBean
import com.galmera.cloud.power.entity.param.BackRecordParam
import io.reactivex.Flowable

class BackRecordPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<BackRecordBean>) : LoadDataListPresenter<BackRecordBean, BackRecordParam>(view) {

    override fun getRequestDataObservable(params: BackRecordParam): Flowable<ListDataModel<BackRecordBean>>? {
        // A null id is sent as an empty string. The page number comes from mPagerIndex, which is
        // not declared here, so this method only builds the request for the current page.
        return ApiWisdomPersonalBuilding.personalService.getFeedBackRecordData(
            status = params.status,
            objectId = params.id ?: "",
            index = mPagerIndex
        ).map(this::mapListData)
    }

}
