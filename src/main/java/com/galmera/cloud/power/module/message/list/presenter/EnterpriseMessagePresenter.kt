/*
 * Loads paged enterprise messages for a list screen by asking the message service for records of
 * the fixed type "enterprise_message".
 */
package com.galmera.cloud.power.module.message.list.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiMessageBuilding
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.param.EnterpriseMessageParam
import io.reactivex.Flowable

class EnterpriseMessagePresenter(view: GeneralLoadDataContract.GeneralLoadDataView<GeneralAccessMessageListBean>)
    : LoadDataListPresenter<GeneralAccessMessageListBean, EnterpriseMessageParam>(view) {

    override fun getRequestDataObservable(params: EnterpriseMessageParam): Flowable<ListDataModel<GeneralAccessMessageListBean>>? {
        // The page index and size come from the base presenter's mPagerIndex and pageSize.
        // mapListData turns each reply into the ListDataModel that the base list presenter
        // consumes.
        return ApiMessageBuilding.powerMessageService.queryTypeMessageRecord(null,
            "enterprise_message", mPagerIndex, pageSize)
            .map { data ->
                mapListData(data)
            }
    }
}
