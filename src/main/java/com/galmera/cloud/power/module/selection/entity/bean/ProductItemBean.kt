/*
 * Holds one product entry as a Serializable object with mutable, nullable fields, so an instance
 * may be only partly filled.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * 商品item
 */
class ProductItemBean:Serializable {
    var categoryId: Int? = null
    var categoryName: String? = null
    /**
     * couponList is one nullable String, not a collection.
     */
    var couponList: String? = null
    var id: Long? = null
    var mainImg: String? = null
    var merchantNo: String? = null
    var merchantShopName: String? = null
    var onlineStatus: Int? = null
    var productName: String? = null
    var proportions: Int? = null
    var salePrice: Int? = null
    var shopId: Long? = null
    var skuNum: Int? = null
    var status: Int? = null
    var totalStock: Int? = null
    var unit: String? = null
}
