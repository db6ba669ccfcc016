/*
 * Handles signature editing. The PostContract flow for EditSignatureParam is driven by the base
 * presenter, and modifyNickName saves a CompleteMaterialParam through modifyUserProfile with its
 * own callbacks.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.entity.param.EditSignatureParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class EditSignaturePresenter(view: PostContract.View) :
    PostContract.Presenter<EditSignatureParam>(view) {

    override fun getPostFlowable(params: EditSignatureParam): Flowable<CodeMsgModel>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map { CodeMsgModel() }
    }

    /**
     * 修改个人资料
     */
    fun modifyNickName(
        params: CompleteMaterialParam,
        success: () -> Unit,
        failed: (msg: String) -> Unit
    ) {
        request(ApiWisdomPersonalBuilding.personalService.modifyUserProfile(params)) {
            // Code 200 calls success. A null reply or any other code calls failed with the server
            // message, or with an empty string when that message is null.
            if (it?.code == 200) success() else failed(it?.message.orEmpty())
        }
    }
}
