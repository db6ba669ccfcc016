package com.galmera.cloud.power.biz.token

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializable, so it can be cached or passed like TokenBean; all fields optional.
 */
class MainRoleBean : Serializable {
    var roleCode: ArrayList<String>? = null
    var roleId: ArrayList<String>? = null
    var flag: Boolean = false
    var enterpriseName: String? = ""
    var enterpriseId: Long? = null
}
