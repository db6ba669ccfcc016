/*
 * id defaults to an empty string until the caller sets it.
 */
package com.galmera.cloud.power.module.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 会议室订单操作参数：要取消的订单 id
 */
class RoomOrderDetailsParamPost : BaseParamsInfo {
    var id: String = ""
}
