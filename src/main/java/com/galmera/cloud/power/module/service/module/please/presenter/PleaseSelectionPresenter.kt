/*
 * Fetches selection data for a project, using the param's projectId or TokenHelper's when it is
 * null, and normalises the response so its data list is never null.
 */
package com.galmera.cloud.power.module.service.module.please.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.PleaseSelectorMapBean
import com.galmera.cloud.power.entity.param.PleaseSelectionParam

import io.reactivex.Flowable

import java.util.ArrayList

class PleaseSelectionPresenter(view: GetContract.View<ArrayList<PleaseSelectorMapBean>>) : GetContract.Presenter<PleaseSelectionParam, ArrayList<PleaseSelectorMapBean>>(view) {

    override fun getGetFlowable(params: PleaseSelectionParam): Flowable<BaseDataModel<ArrayList<PleaseSelectorMapBean>>>? =
            ApiWisdomServiceBuilding.powerService.getSelectionData(projectId = params.projectId
                    ?: TokenHelper.getProjectId()).flatMap {
                // Replace a missing or empty result with an empty list
                if (it.data.isNullOrEmpty()) {
                    it.data = ArrayList()
                }
                // The same response object is re-emitted, so a null data field reaches the view as
                // an empty list.
                Flowable.just(it)
            }
}
