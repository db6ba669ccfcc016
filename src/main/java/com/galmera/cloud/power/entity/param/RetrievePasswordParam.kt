/*
 * Holds password reset fields: mobile, code and new password start null, while appid and appMark
 * carry preset values.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：密码重置请求参数
 */
class RetrievePasswordParam : BaseParamsInfo {

    var mobile: String? = null
    var verificationCode: String? = null
    var password: String? = null
    var appid: String? = "YOUR_WECHAT_APP_ID"
    var appMark: String? = "ycf-wechat"

}
