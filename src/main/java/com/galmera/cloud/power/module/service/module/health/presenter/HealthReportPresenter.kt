/*
 * Submits a health report: it fills in the project id, serializes the whole parameter object with
 * Gson and posts it as a JSON body. The resulting Flowable is returned to the base presenter.
 */
package com.galmera.cloud.power.module.service.module.health.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.service.module.health.entity.param.HealthReportParamPost

import io.reactivex.Flowable

import okhttp3.MediaType
import okhttp3.RequestBody

class HealthReportPresenter(view: PostContract.View) :PostContract.Presenter<HealthReportParamPost>(view){
    override fun getPostFlowable(params: HealthReportParamPost): Flowable<CodeMsgModel>? {
        // Set before serializing, so the token's project id always replaces whatever the caller
        // put there.
        params.projectId = TokenHelper.getProjectId()
        // the parameters are sent as a JSON request body
        return  ApiWisdomServiceBuilding.healthReportService.healthReportPost(body = RequestBody.create(MediaType.parse(
            "application/json; charset=utf-8"), Gson().toJson(params)));
    }
}
