package com.galmera.cloud.power.entity.param

/**
 * 类的功能描述：复工附件参数
 */
class ReturnWorkPostPhotoParam(
    var name: String? = null,
    var url: String? = null
)
