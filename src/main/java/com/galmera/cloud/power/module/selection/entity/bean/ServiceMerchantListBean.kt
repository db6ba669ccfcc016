/*
 * Serializable merchant list entry; businessType is an integer code matching the companion's
 * constants.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * 服务商家列表
 *
 */
data class ServiceMerchantListBean(val businessType: Int ,  // 商家类型
                    val shopAddress: String , // 商家地址
                    val shopLogo: String ,    // 商家头像
                    val shopName: String , // 商家名称
                    val id:Long // 商家id
                    ):Serializable {
    /**
     * Codes 1, 2 and 3; the constructor accepts any Int without checking.
     */
    companion object {
        const val TYPE_O2O = 1
        const val TYPE_LEASE = 2
        const val TYPE_ENTERPRISE_SERVICE = 3
    }
}
