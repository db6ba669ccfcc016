/*
 * Drives the set-password screen. Its base GET flowable emits, after a two-second timer, one
 * BaseDataModel holding a new SetPasswordBean and ignores the params. The password change itself
 * goes through setPassword and setPasswordByToken, which differ only in the needToken flag passed
 * to the login service, and refreshRole fetches role information by project id.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.entity.bean.SetPasswordBean
import com.galmera.cloud.power.entity.param.RetrievePasswordParam
import com.galmera.cloud.power.entity.param.SetPasswordParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SetPasswordPresenter(view: GetContract.View<SetPasswordBean>) :
    GetContract.Presenter<SetPasswordParam, SetPasswordBean>(view) {

    override fun getGetFlowable(params: SetPasswordParam): Flowable<BaseDataModel<SetPasswordBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                return@map BaseDataModel<SetPasswordBean>().also {
                    it.data = SetPasswordBean()
                }
            }
    }

    /***
     * 设置密码（不携带Token）
     */
    fun setPassword(
        params: RetrievePasswordParam,
        success: () -> Unit,
        errorBack: (message: String) -> Unit
    ) {
        setPassword(params, success, errorBack, false)
    }

    /***
     * 设置密码（携带Token）
     */
    fun setPasswordByToken(
        params: RetrievePasswordParam,
        success: () -> Unit,
        errorBack: (message: String) -> Unit
    ) {
        setPassword(params, success, errorBack, true)
    }

    /**
     * Shared by both public entry points, which always pass needToken explicitly, so the false
     * default applies only if this is called with three arguments.
     */
    private fun setPassword(
        params: RetrievePasswordParam,
        success: () -> Unit,
        errorBack: (message: String) -> Unit,
        needToken:Boolean=false
    ) {
        //是否使用Token
        request(
            ApiWisdomLoginBuilding.loginService.setPassword(params, needToken)
        ) {
            // Any non-200 or null response goes to errorBack, with an empty message when none is
            // given.
            if (it != null && it.code == 200) {
                success()
            } else {
                errorBack(it?.message.orEmpty())
            }
        }
    }

    /***
     * 刷新角色，用于刷新角色信息
     */
    fun refreshRole(
        projectId: String,
        success: (bean: MainRoleBean) -> Unit,
        errorBack: (message: String) -> Unit
    ) {
        request(ApiToken.tokenService.refreshRole(projectId)) {
            // Same handling as in LoginPresenter: a null response, or a non-200 response with a
            // null message, triggers neither callback.
            if (it != null && it.code == 200) success(it.data) else it?.message?.let { message -> errorBack(message) }
        }
    }
}
