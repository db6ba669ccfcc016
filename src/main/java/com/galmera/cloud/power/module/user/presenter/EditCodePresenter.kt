/*
 * Calls the SMS-code, registration, login, phone-binding, code-check and role-refresh endpoints
 * through the inherited request helper. Each call is paired with a handler that treats a non-null
 * response with code 200 as success and otherwise forwards the server message to the caller's
 * error callback. The methods keep no state of their own and can be called in any order. Results
 * return through the success and error lambdas passed into each call.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.entity.param.EditCodeParam
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.LoginParam
import com.galmera.cloud.power.entity.param.RegisterParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class EditCodePresenter(view: PostContract.View) : PostContract.Presenter<EditCodeParam>(view) {

    override fun getPostFlowable(params: EditCodeParam): Flowable<CodeMsgModel>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            CodeMsgModel()
        }
    }

    /**
     * @param success 获取验证码成功
     * @param errorBack 错误信息
     */
    fun getRegisteredCode(
        params: LoginByCodeParam,
        success: (alreadyRegister: String) -> Unit,
        errorBack: (msg: String) -> Unit
    ) {
        request(
            ApiWisdomLoginBuilding.loginService.getSmsCode(params)
        ) { data: CodeMsgModel? ->
            if (data != null && data.code == 200 && params.mobile != null) {
                success.invoke(params.mobile!!)
            } else {
                // Unlike the NetError handlers, this passes the message on even when it is blank.
                // If the response or its message is null, neither callback runs.
                data?.message?.let { errorBack.invoke(it) }
            }
        }
    }

    /**
     * @param success 成功回调
     * @param errorBack 错误回调
     */
    fun registeredByCode(
        params: RegisterParam,
        success: (TokenBean) -> Unit,
        errorBack: (error: NetError) -> Unit
    ) {
        request(
            ApiWisdomLoginBuilding.loginService.registered(params)
        ) { data: BaseDataModel<TokenBean>? ->
            if (data != null && data.code == 200) {
                // Only the registration path shows the server message as a toast, and it does so
                // before the token is handed to the caller.
                T.showToast(data.message)
                success.invoke(data.data)
            } else {
                // Blank or null messages are dropped, so a failure without text invokes neither
                // callback. The server code travels with the text inside NetError, so callers can
                // branch on it.
                data?.message?.let { if (it.isNotBlank()) errorBack.invoke(NetError(it, data.code)) }
            }
        }
    }

    /**
     * 登录
     * @param success 成功回调
     * @param errorBack 错误回调
     */
    fun loginByCode(
        params: LoginParam,
        success: (TokenBean) -> Unit,
        errorBack: (error: NetError) -> Unit
    ) {
        // Login goes through the token service, while the SMS, registration, binding and
        // code-check calls use the login service.
        request(
            ApiToken.tokenService.login(params)
        ) { data: BaseDataModel<TokenBean>? ->
            if (data != null && data.code == 200) {
                success.invoke(data.data)
            } else {
                data?.message?.let { if (it.isNotBlank()) errorBack.invoke(NetError(it, data.code)) }
            }
        }
    }

    /**
     * @param success 成功回调 token
     * @param errorBack 错误回调
     */
    fun bindPhone(
        params: RegisterParam,
        success: (TokenBean) -> Unit,
        errorBack: (error: NetError) -> Unit
    ) {
        // Binding reuses RegisterParam and yields a TokenBean on code 200, in the same way as
        // registration but without the toast.
        request(
            ApiWisdomLoginBuilding.loginService.bindPhoneNumber(params)
        ) { data: BaseDataModel<TokenBean>? ->
            if (data != null && data.code == 200) {
                success.invoke(data.data)
            } else {
                data?.message?.let { if (it.isNotBlank()) errorBack.invoke(NetError(it, data.code)) }
            }
        }
    }

    /**
     * @param success 验证成功
     * @param errorBack 验证失败
     */
    fun checkCode(
        params: EditCodeParam,
        success: (mobile: String) -> Unit,
        errorBack: (error: NetError) -> Unit
    ) {
        request(
            ApiWisdomLoginBuilding.loginService.checkCode(params)
        ) { data: CodeMsgModel? ->
            if (data != null && data.code == 200) {
                success.invoke(params.verificationCode)
            } else {
                data?.message?.let {
                    // The blank check here matches the other NetError handlers: an empty message
                    // means the caller hears nothing back.
                    if (it.isNotBlank()) errorBack.invoke(
                        NetError(
                            it,
                            data.code
                        )
                    )
                }
            }
        }
    }

    /**
     * 获取对应角色信息
     * @param projectId 项目id
     */
    fun refreshRole(
        projectId: String,
        success: (roleBean: MainRoleBean) -> Unit,
        errorBack: (msg: String) -> Unit
    ) {
        // The project id is passed straight to the token service, and on code 200 the returned
        // role bean reaches the caller unchanged.
        request(
            ApiToken.tokenService.refreshRole(projectId)
        ) { data: BaseDataModel<MainRoleBean>? ->
            if (data != null && data.code == 200) {
                success.invoke(data.data)
            } else {
                // Here the raw message string is forwarded without a blank check, as in
                // getRegisteredCode.
                data?.message?.let { errorBack.invoke(it) }
            }
        }
    }

}
