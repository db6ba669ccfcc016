/*
 * Supports password recovery. The base GET presenter's flowable emits, after a two-second timer, a
 * single BaseDataModel wrapping a new RetrievePasswordBean, whatever the params.
 * getRetrievePasswordCode asks the login service for an SMS code and answers through callbacks.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.entity.bean.RetrievePasswordBean
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.RetrievePasswordParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class RetrievePasswordPresenter(view: GetContract.View<RetrievePasswordBean>) :
    GetContract.Presenter<RetrievePasswordParam, RetrievePasswordBean>(view) {

    override fun getGetFlowable(params: RetrievePasswordParam): Flowable<BaseDataModel<RetrievePasswordBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                return@map BaseDataModel<RetrievePasswordBean>().also {
                    it.data = RetrievePasswordBean()
                }
            }
    }

    /*****
     * 获取找回密码的验证码
     */
    fun getRetrievePasswordCode(
        params: LoginByCodeParam,
        success: (mobile:String) -> Unit,
        errorBack: (message: String) -> Unit
    ) {
        request(
            ApiWisdomLoginBuilding.loginService.getSmsCode(params)
        ) {
            // Every outcome reaches a callback: anything short of a 200 code with a non-null
            // mobile goes to errorBack, with an empty string when the response or its message is
            // null.
            if (it != null && it.code == 200 && params.mobile != null) {
                success(params.mobile!!)
            } else {
                errorBack(it?.message.orEmpty())
            }
        }
    }
}
