package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * 商品详情，商品
 */
data class ProductBean (

    /**
     * banner图
     */
    val bannerImgs : List<String>?,

    val categoryId : Long,
    val categoryName :String,
    val id:Long,
    val merchantNo: String,
    val productDescription: String?,
    val productName: String,

    /**
     * 商家ID
     */
    val shopId : Long,

    /**
     * 商家电话
     */
    val shopPhone :String

) : Serializable
