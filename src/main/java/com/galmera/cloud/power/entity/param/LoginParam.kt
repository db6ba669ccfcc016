/*
 * Login request whose setters fill loginName, password and oauthType together. The is-checks
 * compare oauthType against the same literals, so renaming one means changing both places.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

data class LoginParam(
    var loginName: String = "", //登录名
    var password: String = "", //密码
    var oauthType: String = "", //登录方式
    var appid: String? = "YOUR_WECHAT_APP_ID", //appId 微信登录
    var appMark: String? = "ycf-wechat", //appMark
) : BaseParamsInfo {

    /**
     * The same open ID fills both loginName and password.
     */
    fun wechat(openID: String) {
        loginName = openID
        password = openID
        oauthType = "weixin"
    }

    fun sms(phone: String, captcha: String) {
        loginName = phone
        password = captcha
        oauthType = "sms"
    }

    fun password(userName: String, pass: String) {
        loginName = userName
        password = pass
        oauthType = "password"
    }

    fun isWehat() = oauthType == "weixin"
    fun isSms() = oauthType == "sms"
    fun isPassword() = oauthType == "password"
}
