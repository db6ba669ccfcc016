package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * Only id may be null.
 */
data class ShopInfo(
    val businessType: Int,
    val contantMobile: String,
    val id: Long?,
    val merchantNo: String,
    val parkId: Int,
    val shopAddress: String,
    val shopLogo: String,
    val shopName: String,
    val contant: String
) : Serializable
