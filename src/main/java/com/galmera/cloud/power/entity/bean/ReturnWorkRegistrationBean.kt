/*
 * Mutable, Serializable holder of four nullable strings that all start null until assigned.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ReturnWorkRegistrationBean : Serializable {
    var mobile: String? = null
    var realName: String? = null
    var gender: String? = null
    var enterpriseName: String? = null
}
