package com.galmera.cloud.power.module.selection.entity.bean

/**
 * 服务页面，服务
 */
class ServiceItemBean {
    /**
     * Not Serializable, unlike the other beans here; every field starts null.
     */
    var businessType: Int? = null
    var categoryId: Long? = null
    var categoryImg: String? = null
    var categoryName: String? = null
    var seoDescription: String? = null
}
