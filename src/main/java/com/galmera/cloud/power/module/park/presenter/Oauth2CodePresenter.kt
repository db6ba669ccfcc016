/*
 * Fetches a String for a GetContract view. getGetFlowable passes the inherited
 * GetContract.Presenter the Flowable from ApiToken.tokenService.oauth2Code() unchanged and takes
 * no request parameters.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.EmptyParamsInfo
import com.galmera.cloud.power.biz.token.ApiToken

import io.reactivex.Flowable

/**
 * <p>com.galmera.cloud.power.module.park.presenter</p>
 */
class Oauth2CodePresenter(
    view: GetContract.View<String>
) : GetContract.Presenter<EmptyParamsInfo, String>(view) {
    override fun getGetFlowable(params: EmptyParamsInfo): Flowable<BaseDataModel<String>>? {
        return ApiToken.tokenService.oauth2Code()
    }
}
