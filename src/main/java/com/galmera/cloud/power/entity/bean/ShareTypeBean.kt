/*
 * Exposes three private nullable strings through read-only getter functions, with no setters or
 * constructor parameters.
 */
package com.galmera.cloud.power.entity.bean

class ShareTypeBean {

    private val shareType: String? = null
    private val shareName: String? = null
    private val shareImage: String? = null

    fun getShareType() = shareType
    fun getShareName() = shareName
    fun getShareImage() = shareImage

}
