/*
 * Mutable Serializable bean describing one service entry.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * 服务页面，服务
 */
class ServiceItemBean : Serializable {
    /**
     * Every field starts null.
     */
    var businessType: Int? = null
    /**
     * categoryId is a Long here, while ProductItemBean stores it as an Int.
     */
    var categoryId: Long? = null
    var categoryImg: String? = null
    var categoryName: String? = null
    var seoDescription: String? = null
}
