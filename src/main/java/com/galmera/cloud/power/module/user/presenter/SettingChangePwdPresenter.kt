/*
 * Requests a password change. getPostFlowable passes the SettingChangePwdParam straight to
 * loginService.modifyPwd and returns its CodeMsgModel flowable unchanged. No reply code is checked
 * here.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.entity.param.SettingChangePwdParam
import io.reactivex.Flowable

class SettingChangePwdPresenter(view: PostContract.View) :
    PostContract.Presenter<SettingChangePwdParam>(view) {
    override fun getPostFlowable(params: SettingChangePwdParam): Flowable<CodeMsgModel>? =
        ApiWisdomLoginBuilding.loginService.modifyPwd(params)
}
