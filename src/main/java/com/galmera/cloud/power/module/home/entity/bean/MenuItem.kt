/*
 * Serializable service menu entry whose fields all have defaults; toMoreServiceBean copies it into
 * a MoreServiceBean so recent-use records and jumps reuse that type.
 */
package com.galmera.cloud.power.module.home.entity.bean

import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import java.io.Serializable

data class MenuItem(
    val id: Long = 0,
    val projectId: Int = 53,
    val serviceType: String = "",
    val serviceName: String = "",
    val serviceImg: String = "",
    val link: String = "",
    val permission: String = "",
    val imageRes: Int = 0,//占位图片 本地
): Serializable {

    /**
     * 以更多服务的 Bean 记录最近使用、跳转
     */
    fun toMoreServiceBean() = MoreServiceBean().also {
        it.id = id
        // MoreServiceBean holds projectId as a String, so the default 53 becomes "53".
        it.projectId = projectId.toString()
        it.serviceType = serviceType
        it.serviceName = serviceName
        it.serviceImg = serviceImg
        it.link = link
        // imageRes is not copied, so the local placeholder image exists only on MenuItem.
        it.permission = permission
    }
}
