/*
 * Serializable holder of a user's role codes, role ids, a flag, and enterprise name and id.
 */
package com.galmera.cloud.power.biz.token

import java.io.Serializable
import java.util.ArrayList

class MainRoleBean : Serializable {
    var roleCode: ArrayList<String>? = null
    var roleId: ArrayList<String>? = null
    var flag: Boolean = false
    var enterpriseName: String? = ""
    var enterpriseId: Long? = null

    // 供以 getXxx() 读取的调用方使用
    @JvmName("roleCodeOf") fun getRoleCode() = roleCode
    @JvmName("roleIdOf") fun getRoleId() = roleId
    @JvmName("enterpriseNameOf") fun getEnterpriseName() = enterpriseName
    @JvmName("enterpriseIdOf") fun getEnterpriseId() = enterpriseId
}
