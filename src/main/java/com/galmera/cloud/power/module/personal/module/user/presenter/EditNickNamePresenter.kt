/*
 * Submits a nickname change by passing a CompleteMaterialParam to the same modifyUserProfile call
 * that the profile-completion presenter uses. Sending and result handling happen in the
 * PostContract base presenter.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import io.reactivex.Flowable

/**
 * 修改昵称
 */
class EditNickNamePresenter(view: PostContract.View) :
    PostContract.Presenter<CompleteMaterialParam>(view) {

    override fun getPostFlowable(params: CompleteMaterialParam): Flowable<CodeMsgModel>? {
        return ApiWisdomPersonalBuilding.personalService.modifyUserProfile(params)
    }
}
