/*
 * Requests a login SMS code through the login service and reports the outcome through
 * caller-supplied success and error lambdas. The presenter is also bound to a get contract keyed
 * by LoginByCodeParam, and it overrides that contract's flowable.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.entity.bean.LoginByCodeBean
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class LoginByCodePresenter(view: GetContract.View<LoginByCodeBean>) :
    GetContract.Presenter<LoginByCodeParam, LoginByCodeBean>(view) {
    override fun getGetFlowable(params: LoginByCodeParam): Flowable<BaseDataModel<LoginByCodeBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            val data = BaseDataModel<LoginByCodeBean>()
            data.data = LoginByCodeBean()
            data
        }
    }

    /**
     * 获取登录验证码 登录参数需要传 mobile
     * @param success 成功回调
     * @param errorBack 错误回调
     */
    fun getLoginCode(
        params: LoginByCodeParam,
        success: (alreadyRegister: String) -> Unit,
        errorBack: (error: NetError) -> Unit
    ) {
        request(
            ApiWisdomLoginBuilding.loginService.getSmsCode(params)
        ) { data: CodeMsgModel? ->
            if (data != null && data.code == 200 && params.mobile != null) {
                success.invoke(params.mobile!!)
            } else {
                data?.message?.let {
                    // Blank or missing messages are dropped, so on such failures neither callback
                    // fires. Otherwise the text and server code are wrapped together in a
                    // NetError.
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

}
