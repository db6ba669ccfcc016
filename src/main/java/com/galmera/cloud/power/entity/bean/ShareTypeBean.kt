package com.galmera.cloud.power.entity.bean

/**
 * Unlike the other beans here, this one is not Serializable; its three vals start as null and have
 * no setters.
 */
class ShareTypeBean {

    val shareType: String? = null
    val shareName: String? = null
    val shareImage: String? = null

}
