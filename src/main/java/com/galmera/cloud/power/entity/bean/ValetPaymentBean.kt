/*
 * A serializable holder that pairs an order's id and number with its payment information.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ValetPaymentBean : Serializable {
    var orderId: String? = null
    var orderNo: String? = null
    var payInfo: PayInfo? = null
}
