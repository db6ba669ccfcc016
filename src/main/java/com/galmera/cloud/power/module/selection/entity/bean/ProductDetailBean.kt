package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * 服务-商品详情
 */
data class ProductDetailBean (

    /**
     * 商品
     */
    val product : ProductBean?,

    /**
     * 推荐信息
     */
    val recommendList : List<Recommend>?

) : Serializable
