/*
 * A mutable, Serializable banner record whose properties all start as null and are set after
 * construction.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

class HomeBannerBean : Serializable {
    /**
     * Three distinct integer action codes, numbered 1 to 3, reachable without an instance.
     */
    companion object {
        const val ACTION_INNER = 1
        const val ACTION_OUTER = 2
        const val ACTION_PRODUCT_LIST = 3
    }
    var id: Long? = null
    var advName: String? = null
    var typeCode: String? = null
    var typeName: String? = null
    var bannerImg: String? = null
    var linkType: Int? = null
    var linkUrl: String? = null
    var businessType: Int? = null
    var advDesc: String? = null
    var businessId: String? = null
}
