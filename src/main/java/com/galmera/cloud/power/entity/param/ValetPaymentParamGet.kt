/*
 * Valet payment parameters with five nullable fields, all starting as null, including a
 * WeChatPAYAPPVSP pay method.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ValetPaymentParamGet : BaseParamsInfo {
    var couponId: String? = null
    var id: String? = null
    var payMethod: WeChatPAYAPPVSP? =null
    var payType: String? = null
    var projectId: String? = null

}
