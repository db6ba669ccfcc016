/*
 * Groups search results into three nullable lists, each null unless passed in.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

class SearchResultBean(
    var category: ArrayList<Category>? = null,
    var product: ArrayList<Product>? = null,
    var shop: ArrayList<Shop>? = null
) : Serializable {
    companion object {
        /**
         * SERVICE, PRODUCT and MERCHANT take distinct values 1, 2, 3.
         */
        const val SERVICE = 1
        const val PRODUCT = 2
        const val MERCHANT = 3
    }
}
