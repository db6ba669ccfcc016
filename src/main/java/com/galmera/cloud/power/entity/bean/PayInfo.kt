package com.galmera.cloud.power.entity.bean

/**
 *@description:微信支付参数
 */
class PayInfo {
    /**
     * appId : <APP_ID>
     * timeStamp : 1395712654
     * nonceStr : <NONCE_STR>
     * package : prepay_id=<PREPAY_ID>
     * signType : MD5
     * paySign : <PAY_SIGN>
     */
    var appId: String? = null
    var timeStamp: String? = null
    var nonceStr: String? = null
    /**
     * Backticks allow the Kotlin keyword package as a name, holding prepay_id.
     */
    var `package`: String? = null
    var signType: String? = null
    var paySign: String? = null

}
