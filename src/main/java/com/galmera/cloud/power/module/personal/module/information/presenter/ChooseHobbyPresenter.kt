/*
 * Presenter for the hobby selection step. Its PostContract post flowable emits one empty
 * CodeMsgModel two seconds after subscription. postInformation submits the combined
 * CompleteMaterialParam via modifyUserProfile and, inside request's callback, picks the success or
 * error lambda from the reply.
 */
package com.galmera.cloud.power.module.personal.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.param.ChooseHobbyParam
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 选择爱好
 */
class ChooseHobbyPresenter(view: PostContract.View) : PostContract.Presenter<ChooseHobbyParam>(view) {

    /**
     * 模拟提交：延时2秒后返回空结果
     */
    override fun getPostFlowable(params: ChooseHobbyParam): Flowable<CodeMsgModel>? {
        // The timer fires once after two seconds, and map replaces its tick value with a new
        // CodeMsgModel.
        return Flowable.timer(2, TimeUnit.SECONDS).map { CodeMsgModel() }

    }

    /**
     * 提交所有信息
     * [params] 请求参数（融合了所有填写的信息）
     */
    fun postInformation(params: CompleteMaterialParam, success: () -> Unit, error: (String) -> Unit) {
        request(
            ApiWisdomPersonalBuilding.personalService.modifyUserProfile(paramsModifyUserProfile = params)
        ) { model ->
            if (model != null) {
                // Code 200 calls success; any other code, for example 401, hands model.message to
                // error.
                if (model.code == 200) {
                    success()
                } else {
                    error(model.message)
                }
            } else {
                // When the callback gets a null model, error receives an empty string instead of a
                // server message.
                error("")
            }
        }

    }
}
