/*
 * Saves the user's edited profile through the PostContract flow and separately loads the current
 * profile. getPostFlowable hands the param to modifyUserProfile for the base presenter to send.
 * getGetUserInformation requests the profile and answers through its own callbacks.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import io.reactivex.Flowable

class CompleteMaterialPresenter(view: PostContract.View) :
    PostContract.Presenter<CompleteMaterialParam>(view) {

    override fun getPostFlowable(params: CompleteMaterialParam): Flowable<CodeMsgModel>? {
        return ApiWisdomPersonalBuilding.personalService.modifyUserProfile(params)
    }

    /**
     * 获取用户信息
     */
    fun getGetUserInformation(
        success: (data: PersonalInformationBean) -> Unit,
        errorBack: (error: NetError) -> Unit
    ) {
        request(ApiWisdomPersonalBuilding.personalService.getUserProfile()) {
            if (it != null && it.code == 200) {
                success(it.data!!)
            } else {
                // When the reply is null, or is not 200 and carries no message, neither callback
                // runs, so the caller gets no signal.
                if (!it?.message.isNullOrBlank()) {
                    errorBack(NetError(it?.message!!, it.code))
                }
            }
        }
    }
}
