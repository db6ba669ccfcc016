/*
 * Requests an Int from loginService.checkHasSetPassword and returns that flowable unchanged.
 * EmptyParamsInfo stands in the params slot, and params is never read.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.EmptyParamsInfo
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import io.reactivex.Flowable

//安全设置是否设置过密码
class SettingSafePresenter(view: GetContract.View<Int>) :
    GetContract.Presenter<EmptyParamsInfo, Int>(view) {
    override fun getGetFlowable(params: EmptyParamsInfo): Flowable<BaseDataModel<Int>>? =
        ApiWisdomLoginBuilding.loginService.checkHasSetPassword()
}
