/*
 * Serializable order entry (status, time, number) with order-type code constants.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ParkPaymentOrderListBean(val orderStatus:Int,val orderTime:String,val orderNumber:String):Serializable{


    /**
     * Four consecutive codes, 0x1000 through 0x1003.
     */
    companion object {
        const val ORDER_TYPE_ALL = 0x1000
        const val ORDER_TYPE_TODO = 0x1001
        const val ORDER_TYPE_DONE = 0x1002
        const val ORDER_TYPE_CANCEL = 0x1003
    }
}
