/*
 * Serializable record of one enterprise product; every field has a default, so it can be built
 * without arguments.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class EnterpriseProductBean(
    var id: Long = 0,
    var enterpriseId: Long? = 0, //企业ID
    var enterpriseProductName: String? = "",//产品名称
    var enterpriseProductComment: String? = "",   //说明
    val deleteFlag: Int? = 0,
    val displayOrder: Int? = 0,
    val remark: String? = ""
) : Serializable
