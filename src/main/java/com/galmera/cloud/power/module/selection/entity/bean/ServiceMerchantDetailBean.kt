package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * 服务-商家
 */
data class ServiceMerchantDetailBean (

    /**
     * 商家信息
     */
    val shopInfo: ShopInfo?
) : Serializable
