/*
 * Serializable summary of one message category, with getters that turn an empty lastDate into "0"
 * and a null title into an empty string.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class MessageMainBean : Serializable {

    var icon: String = ""

    /**
     * The getter maps "" to "0" but passes null through, so callers still need a null check.
     */
    var lastDate: String? = ""
        get() = if (field == "") "0" else field
    var messageTitle: String = ""
    var templateContent: String? = ""
    var title: String? = ""
        get() = field ?: ""

    var routerPath: String? = "" // 对应跳转

    var appMessageType: String = ""

    var count: Int? = 0 // 消息数

}
