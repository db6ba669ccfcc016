/*
 * Refreshes the user's roles for a park: getGetFlowable passes the param's projectId to
 * refreshRole even when it is null, and the GetContract base delivers the MainRoleBean result to
 * the view.
 */
package com.galmera.cloud.power.module.home.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.module.home.entity.param.MainRoleParam
import io.reactivex.Flowable

/**
 * 主页：刷新当前园区下的角色
 */
class MainPresenter(view: GetContract.View<MainRoleBean>) :
    GetContract.Presenter<MainRoleParam, MainRoleBean>(view) {

    override fun getGetFlowable(params: MainRoleParam): Flowable<BaseDataModel<MainRoleBean>>? {
        return ApiToken.tokenService.refreshRole(params.projectId)
    }
}
