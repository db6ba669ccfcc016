/*
 * Phone change request carrying the new number and its verification code, with app identifiers
 * preset by default.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class SettingChangePhoneByCodeParam : BaseParamsInfo {
  var newMobile: String? = null//用户 新的手机号码
  var verificationCode: String? = null//用户 新的手机对应的验证码
  var appid: String? = "YOUR_WECHAT_APP_ID"
  var appMark: String? = "ycf-wechat"
}
