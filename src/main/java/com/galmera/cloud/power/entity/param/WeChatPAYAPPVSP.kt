package com.galmera.cloud.power.entity.param

/**
 * 微信APP支付参数
 */
class WeChatPAYAPPVSP(
        var limitPay: String? = null,   //指定支付方式
        var apptype: String? = null,
        var appname: String? = null,
        var apppackage: String? = null,
        var cusip: String? = null
)
