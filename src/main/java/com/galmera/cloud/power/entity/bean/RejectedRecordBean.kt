/*
 * Mutable serializable record whose four text fields default to empty strings, so none is null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class RejectedRecordBean(
    var orderNo: String = "",          //申请订单
    var addressName: String = "",      //车位地址
    var carNo: String = "",            //车牌号
    var applyTime: String = ""         //申请时间
) : Serializable
