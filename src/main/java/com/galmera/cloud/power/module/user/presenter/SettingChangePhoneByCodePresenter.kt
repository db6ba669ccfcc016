/*
 * Handles phone-number changes with three calls. getGetFlowable answers after a fixed delay, and
 * does not contact loginService. modifyPhone and getCode each send one loginService request and
 * turn the reply's code into a call on either the success or the error callback.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomLoginBuilding
import com.galmera.cloud.power.entity.bean.SettingChangePhoneByCodeBean
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.SettingChangePhoneByCodeParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SettingChangePhoneByCodePresenter(view: GetContract.View<SettingChangePhoneByCodeBean>) :
    GetContract.Presenter<SettingChangePhoneByCodeParam, SettingChangePhoneByCodeBean>(view) {

    /**
     * params is not read. The timer emits once after two seconds, and map wraps a newly built,
     * empty SettingChangePhoneByCodeBean in a BaseDataModel.
     */
    override fun getGetFlowable(params: SettingChangePhoneByCodeParam): Flowable<BaseDataModel<SettingChangePhoneByCodeBean>>? =
        Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                val model = BaseDataModel<SettingChangePhoneByCodeBean>()
                model.data = SettingChangePhoneByCodeBean()
                model
            }

    //修改手机号
    fun modifyPhone(params: SettingChangePhoneByCodeParam, success: ((String) -> Unit), error: ((String) -> Unit)) {
        // Success needs a non-null reply with code 200, and then success receives
        // params.newMobile. If newMobile is null, neither callback runs. Any other code passes the
        // reply message to error, and a null reply calls error with an empty message.
        request(
            ApiWisdomLoginBuilding.loginService.modifyPhoneByToken(params)
        ) { codeMsgModel -> if (codeMsgModel != null) if (codeMsgModel.code == 200) params.newMobile?.let { success(it) } else error(codeMsgModel.message) else error("") }
    }

    //获取手机验证码
    fun getCode(params: LoginByCodeParam, success: (() -> Unit), error: ((String) -> Unit)) {
        // This uses the same code check as modifyPhone, but success takes no value.
        request(
            ApiWisdomLoginBuilding.loginService.getSmsCode(params)
        ) { codeMsgModel -> if (codeMsgModel != null) if (codeMsgModel.code == 200) success() else error(codeMsgModel.message) else error("") }
    }
}
