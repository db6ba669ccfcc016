/*
 * Supplies the request for a GetContract presenter: the base presenter calls getGetFlowable and
 * passes the resulting list of InformationCopyBean to its view.
 */
package com.galmera.cloud.power.module.information.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiInformationBuilding
import com.galmera.cloud.power.entity.bean.InformationCopyBean
import com.galmera.cloud.power.entity.param.InformationCopyParam

import io.reactivex.Flowable

class InformationCopyPresenter(view: GetContract.View<List<InformationCopyBean>>) : GetContract.Presenter<InformationCopyParam, List<InformationCopyBean>>(view) {

    override fun getGetFlowable(params: InformationCopyParam): Flowable<BaseDataModel<List<InformationCopyBean>>>? {
        // The params argument is not used, because getNewsColumns takes no arguments, so every
        // call sends the same request.
        return ApiInformationBuilding.informationService.getNewsColumns()
    }

}
