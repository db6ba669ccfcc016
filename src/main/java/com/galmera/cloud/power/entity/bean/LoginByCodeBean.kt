/*
 * Serializable holder for a single nullable phone number, null until set.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class LoginByCodeBean : Serializable {


    var phone: String? = null
}
