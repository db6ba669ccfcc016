/*
 * Requests an SMS code. getPostFlowable passes the LoginByCodeParam to loginService.getSmsCode and
 * returns its CodeMsgModel flowable unchanged. No reply code is checked in this class.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import io.reactivex.Flowable

class SettingPhoneChangePresenter(view: PostContract.View) :
    PostContract.Presenter<LoginByCodeParam>(view) {
    override fun getPostFlowable(params: LoginByCodeParam): Flowable<CodeMsgModel>? =
        ApiWisdomLoginBuilding.loginService.getSmsCode(params)
}
