/*
 * Presenter for the certification step. getPostFlowable serves the PostContract flow and finishes
 * after a two-second timer with an empty CodeMsgModel. postInformation sends the merged
 * CompleteMaterialParam through modifyUserProfile and turns the reply into a call to the success
 * or error lambda.
 */
package com.galmera.cloud.power.module.personal.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.param.CertificationInformationParam
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 认证资料上传
 */
class CertificationInformationPresenter(view: PostContract.View) : PostContract.Presenter<CertificationInformationParam>(view) {

    /**
     * 模拟提交：延时2秒后返回空结果
     */
    override fun getPostFlowable(params: CertificationInformationParam): Flowable<CodeMsgModel>? {
        // Flowable.timer emits a single tick after two seconds, and map turns that tick into a
        // fresh CodeMsgModel.
        return Flowable.timer(2, TimeUnit.SECONDS).map { CodeMsgModel() }

    }

    /**
     * 提交所有信息请求
     * [params] 请求参数（融合了所有填写的信息）
     */
    fun postInformation(params: CompleteMaterialParam, success: () -> Unit, error: (String) -> Unit) {
        request(
            ApiWisdomPersonalBuilding.personalService.modifyUserProfile(paramsModifyUserProfile = params)
        ) { model ->
            if (model != null) {
                // Only code 200 counts as success; any other code, for example 500, passes the
                // server's message to error.
                if (model.code == 200) {
                    success()
                } else {
                    error(model.message)
                }
            } else {
                // A null model still reaches error, here with an empty string, so the caller is
                // told when no response arrived.
                error("")
            }
        }

    }
}
