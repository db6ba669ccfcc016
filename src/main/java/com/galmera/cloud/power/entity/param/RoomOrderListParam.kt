/*
 * Order list parameters: an id and an order status, both non-null Strings.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：订单列表参数
 */
class RoomOrderListParam : BaseParamsInfo {
    var id: String = ""
    var orderStatus: String = ""
}
