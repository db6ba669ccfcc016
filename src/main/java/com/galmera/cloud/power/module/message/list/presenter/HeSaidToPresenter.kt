/*
 * Loads paged message records of the fixed type "say_to_he" for a list screen, using the same
 * message service query as the other list presenters.
 */
package com.galmera.cloud.power.module.message.list.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiMessageBuilding
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.param.HeSaidToParam
import io.reactivex.Flowable

class HeSaidToPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<GeneralAccessMessageListBean>)
    : LoadDataListPresenter<GeneralAccessMessageListBean, HeSaidToParam>(view) {

    override fun getRequestDataObservable(params: HeSaidToParam): Flowable<ListDataModel<GeneralAccessMessageListBean>>? {
        // The first argument stays null, and the page index and size come from the base presenter.
        // mapListData shapes each reply into a ListDataModel.
        return ApiMessageBuilding.powerMessageService.queryTypeMessageRecord(
            null, "say_to_he", mPagerIndex, pageSize)
            .map { data ->
                mapListData(data)
            }
    }
}
