/*
 * Data class of twelve nullable String fields, each defaulting to an empty string. Being a data
 * class, it gets value-based equals, hashCode, copy and toString over all twelve.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class MessageForDetailsBean(
    var phone: String? = "",
    var templateCode: String? = "",
    var templateContent: String? = "",
    var sendFlag: String? = "",
    var sendType: String? = "",
    var recordId: String? = "",
    var appMessageType: String? = "",
    var userId: String? = "",
    var projectId: String? = "",
    var enterpriseId: String? = "",
    var messageTitle: String? = "",
    var isRead: String? = ""
) : Serializable
