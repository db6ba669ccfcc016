/*
 * Connects the login screen to the token service: the base GET presenter runs the flowable from
 * getGetFlowable, and completeRequest saves the returned token before the view sees it.
 * refreshRole makes a separate role request by project id and reports through two callbacks.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.param.LoginParam
import io.reactivex.Flowable

class LoginPresenter(view: GetContract.View<TokenBean>) :
    GetContract.Presenter<LoginParam, TokenBean>(view) {

    override fun getGetFlowable(params: LoginParam): Flowable<BaseDataModel<TokenBean>>? {
        return ApiToken.tokenService.login(params)
    }

    /**
     * Runs once the login request completes and stores the returned TokenBean through TokenHelper,
     * then hands it to the view.
     */
    override fun completeRequest(data: TokenBean) {
        TokenHelper.saveTokenInfo(data)
        super.completeRequest(data)
    }

    fun refreshRole(
        projectId: String,
        success: (bean: MainRoleBean) -> Unit,
        errorBack: (message: String) -> Unit
    ) {
        request(ApiToken.tokenService.refreshRole(projectId)) {
            // A 200 response passes its data to success; any other response with a message goes to
            // errorBack, while a null response or a null message calls neither.
            if (it != null && it.code == 200) success(it.data) else it?.message?.let { message -> errorBack(message) }
        }
    }
}
