/*
 * Supplies the GetContract presenter with its request: a token-service call that returns an OAuth2
 * code as a String.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.EmptyParamsInfo
import com.galmera.cloud.power.biz.token.ApiToken
import io.reactivex.Flowable

/**
 * 获取Oauth2Code
 *
 */
class Oauth2CodePresenter(view: GetContract.View<String>) :
    GetContract.Presenter<EmptyParamsInfo, String>(view) {

    /**
     * The EmptyParamsInfo argument is not used in the request.
     */
    override fun getGetFlowable(params: EmptyParamsInfo): Flowable<BaseDataModel<String>>? {
        return ApiToken.tokenService.oauth2Code()
    }

}
