/*
 * Loads the list of InformationBean items for one news column. LoadDataListPresenter asks
 * getRequestDataObservable for a request built from the current parameters, and the response is
 * mapped into the list model its general load-data view expects.
 */
package com.galmera.cloud.power.module.information.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiInformationBuilding
import com.galmera.cloud.power.entity.bean.InformationBean
import com.galmera.cloud.power.entity.param.InformationParam

import io.reactivex.Flowable

class InformationPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<InformationBean>) : LoadDataListPresenter<InformationBean, InformationParam>(view) {

    /**
     * A fresh request is built from params on each call, so changing newsId makes the next load
     * fetch another column.
     */
    override fun getRequestDataObservable(params: InformationParam): Flowable<ListDataModel<InformationBean>>? {
        // newsId 为栏目 id，每次响应由 mapListData 转为列表模型
        return ApiInformationBuilding.informationService.getNewsList(columnId = params.newsId).map(this::mapListData)
    }
}
