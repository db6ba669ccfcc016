/*
 * Loads park detail data for a project: getGetFlowable forwards params.projectId to
 * getParkDetailData and returns that Flowable with no further mapping, so errors or empty data
 * reach the view unaltered.
 */
package com.galmera.cloud.power.module.service.module.please.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.ParkDetailBean
import com.galmera.cloud.power.entity.param.ParkDetailParam

import io.reactivex.Flowable

class ParkDetailPresenter(view: GetContract.View<ParkDetailBean>) : GetContract.Presenter<ParkDetailParam, ParkDetailBean>(view) {

    override fun getGetFlowable(params: ParkDetailParam): Flowable<BaseDataModel<ParkDetailBean>>? =
            ApiWisdomServiceBuilding.powerService.getParkDetailData(projectId = params.projectId)
}
