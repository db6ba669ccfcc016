/*
 * Password change request carrying the new and old passwords, both defaulting to empty strings,
 * plus app identifiers.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class SettingChangePwdParam(
  var password: String = "",//用户密码
  var oldPassword: String = "",
  var appid: String? = "YOUR_WECHAT_APP_ID",//微信appId
  var appMark: String? = "ycf-wechat"//app标识
) : BaseParamsInfo
