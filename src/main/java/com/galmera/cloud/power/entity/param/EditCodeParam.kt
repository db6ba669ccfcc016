/*
 * Carries a mobile number and verification code, both defaulting to empty, plus appid and appMark
 * presets that callers may override or set to null.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EditCodeParam(
    var mobile:String ="",
    var verificationCode:String = "",
    var appid:String? = "YOUR_WECHAT_APP_ID",
    var appMark:String? = "ycf-wechat") : BaseParamsInfo
