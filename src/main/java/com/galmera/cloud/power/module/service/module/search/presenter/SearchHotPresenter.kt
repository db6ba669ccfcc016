/*
 * Supplies the hot-search list to a GetContract view. getGetFlowable returns the Flowable from the
 * basic service's hotServiceData call unchanged, so the list arrives in the BaseDataModel that the
 * service produces.
 */
package com.galmera.cloud.power.module.service.module.search.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.ServiceHotSearchBean
import com.galmera.cloud.power.entity.param.SearchHotParam

import io.reactivex.Flowable

import java.util.ArrayList

class SearchHotPresenter(view: GetContract.View<ArrayList<ServiceHotSearchBean>?>) :
    GetContract.Presenter<SearchHotParam, ArrayList<ServiceHotSearchBean>?>(view) {

    /**
     * The params argument is not passed on, because hotServiceData is called with no arguments.
     */
    override fun getGetFlowable(params: SearchHotParam): Flowable<BaseDataModel<ArrayList<ServiceHotSearchBean>?>>? {
        return ApiWisdomServiceBuilding.getBasicService()
            .hotServiceData()
    }

}
