/*
 * Holds the shopId that ServiceMerchantDetailPresenter passes to getBusinessInfo for details.
 */
package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ServiceMerchantDetailParam(
    var shopId: String,
) : BaseParamsInfo
