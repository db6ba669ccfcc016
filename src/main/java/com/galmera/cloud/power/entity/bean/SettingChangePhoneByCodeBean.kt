/*
 * Holds a single mutable phone value that stays null until something assigns it.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class SettingChangePhoneByCodeBean : Serializable {

    var phone: String? = null

}
