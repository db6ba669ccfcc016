/*
 * Holds categoyId; the default -1 makes SeviceMerchantListPresenter skip category filtering.
 */
package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class SeviceMerchantListParam(
    // 业态分类id
    var categoyId: Long = -1
) : BaseParamsInfo
