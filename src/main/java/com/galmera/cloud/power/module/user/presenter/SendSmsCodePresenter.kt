/*
 * Sends an SMS verification code through the base POST presenter, which subscribes to the login
 * service's getSmsCode flowable built here from the given LoginByCodeParam and receives a
 * CodeMsgModel.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import io.reactivex.Flowable

class SendSmsCodePresenter(sendSmsCodeView: PostContract.View) :
    PostContract.Presenter<LoginByCodeParam>(sendSmsCodeView) {

    override fun getPostFlowable(params: LoginByCodeParam): Flowable<CodeMsgModel>? {
        return ApiWisdomLoginBuilding.loginService.getSmsCode(params)
    }
}
