/*
 * Backs the registration screen with two flows. Registration runs through the base GET presenter,
 * whose flowable waits two seconds and then emits one BaseDataModel holding a new RegisterBean,
 * without reading the params. getRegisteredCode requests an SMS code and reports back through
 * callbacks.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.entity.bean.RegisterBean
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.RegisterParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class RegisterPresenter(registerView: GetContract.View<RegisterBean>) :
    GetContract.Presenter<RegisterParam, RegisterBean>(registerView) {

    /***
     * 模拟注册
     */
    override fun getGetFlowable(params: RegisterParam): Flowable<BaseDataModel<RegisterBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                return@map BaseDataModel<RegisterBean>().also { response ->
                    response.data = RegisterBean()
                }
            }
    }

    /***
     * 获取注册状态的验证码
     */
    fun getRegisteredCode(
        params: LoginByCodeParam,
        success: (mobile: String) -> Unit,
        errorBack: (netError: NetError) -> Unit
    ) {
        request(
            ApiWisdomLoginBuilding.loginService.getSmsCode(params)
        ) {
            when {
                // Success needs a 200 code and a non-null mobile on the params; the mobile passed
                // to success is the one sent, not one read from the response.
                it != null && it.code == 200 && params.mobile != null -> {
                    success(params.mobile!!)
                }
                // Otherwise errorBack gets the server message and code only when the message is
                // non-blank; a null response or a blank message reaches neither callback.
                it?.message.isNullOrBlank().not() -> {
                    errorBack(NetError(it?.message!!, it.code))
                }
            }
        }
    }
}
