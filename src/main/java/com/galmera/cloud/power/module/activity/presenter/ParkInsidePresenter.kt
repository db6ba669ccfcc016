/*
 * Supplies a list of ParkInsideBean items to a GET view through the base presenter.
 */
package com.galmera.cloud.power.module.activity.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiInformationBuilding
import com.galmera.cloud.power.entity.bean.ParkInsideBean
import com.galmera.cloud.power.entity.param.ParkInsideParam
import io.reactivex.Flowable

class ParkInsidePresenter(view: GetContract.View<List<ParkInsideBean>>) : GetContract.Presenter<ParkInsideParam, List<ParkInsideBean>>(view){
    override fun getGetFlowable(params: ParkInsideParam): Flowable<BaseDataModel<List<ParkInsideBean>>>? {
        // The params argument is ignored, so every load fetches the same column list.
        return ApiInformationBuilding.informationService.getActivityColumns()
    }
}
