/*
 * Serializable request body for phone-code actions. Each of the six setters stores the phone
 * number and writes its own fixed four-character string into smsCode. That overwrites any earlier
 * value, so only the last setter call counts. neCaptchaValidate, appid and appMark are never
 * touched by these setters.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import java.io.Serializable

data class LoginByCodeParam(
    var mobile: String? = null, //手机号
    var smsCode: String? = null, //短信验证码
    var neCaptchaValidate: String? = null, //验证码
    var appid: String? = "YOUR_WECHAT_APP_ID", //appId 微信登录
    var appMark: String? = "ycf-wechat", //appMark
) : Serializable, BaseParamsInfo {

    /**
     * The six setters differ only in the literal they assign; each literal occurs once.
     */
    fun register(mobile: String) {
        smsCode = "0000"
        this.mobile = mobile
    }

    fun sign(mobile: String) {
        smsCode = "0002"
        this.mobile = mobile
    }

    fun toRetrievePass(mobile: String) {
        smsCode = "0003"
        this.mobile = mobile
    }

    fun bindingPhoneNumber(mobile: String) {
        smsCode = "0004"
        this.mobile = mobile
    }

    fun modiyPhoneNumber(mobile: String) {
        smsCode = "0005"
        this.mobile = mobile
    }

    fun modiyCheckPhoneNumber(mobile: String) {
        smsCode = "0006"
        this.mobile = mobile
    }
}
