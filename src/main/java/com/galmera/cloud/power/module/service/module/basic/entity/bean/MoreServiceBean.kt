/*
 * Describes one service entry for a multi-type list. getItemType returns positionType, so the list
 * shows each entry by where it is placed. Equality and hashing use only id.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

/**
 * Description：更多服务展示的数据Bean
 */
class MoreServiceBean : Serializable, MultiItemEntity {

    var id: Long = 0
    var link: String? = null
    var projectId: String? = null
    var serviceImg: String? = null
    var serviceName: String? = null
    var serviceType: String? = null
    var hasMyService: Boolean = false//是否已在我的服务中显示

    var permission: String? = "" //权限限制，取值见 PERMISSION_* 常量

    /**
     * TYPE_FOOTER is -1, the value this comment gives for the plus button.
     */
    var positionType: Int = 0//1 表示在我的服务展示，0表示在服务市场展示 -1 表示加号按钮

    override fun getItemType(): Int {
        return positionType
    }

    /**
     * Two beans with the same id are equal even if their other fields differ, so contains or
     * remove on a list matches by id alone.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is MoreServiceBean && other.id == this.id
    }

    override fun hashCode(): Int {
        return java.lang.Long.hashCode(this.id)
    }

    companion object {

        const val TYPE_FOOTER = -1
        const val PERMISSION_UN_LIMITED = "UNLIMITED"
        const val PERMISSION_TO_LOGIN = "TOLOGIN"
        const val PERMISSION_LIMITED = "LIMITED"
        const val PERMISSION_LIMITED_UNCERTIFIED_ENTERPRISE = "LIMITED_UNCERTIFIED_ENTERPRISE"
        const val PERMISSION_LIMITED_CERTIFIED_ENTERPRISE = "LIMITED_CERTIFIED_ENTERPRISE"
    }
}
