/*
 * Holds registration fields: mobile and the three codes start null for the caller to fill, while
 * appid and appMark come preset.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：注册请求参数
 */

class RegisterParam : BaseParamsInfo {

    var mobile: String? = null
    var smsCode: String? = null
    var neCaptchaValidate: String? = null
    var verificationCode: String? = null
    var appid: String? = "YOUR_WECHAT_APP_ID"
    var appMark: String? = "ycf-wechat"
}
