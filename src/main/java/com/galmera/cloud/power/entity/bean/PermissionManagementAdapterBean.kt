/*
 * Wraps one function code with a count and resource list, deriving the display name and drawable
 * from that code through PermissionFunctionCode.
 */
package com.galmera.cloud.power.entity.bean

import androidx.annotation.DrawableRes
import com.galmera.cloud.power.module.business.module.permission.config.PermissionFunctionCode
import java.io.Serializable

/**
 * 权限管理适配器对象
 *
 * @desc PermissionManagementAdapterBean
 */
class PermissionManagementAdapterBean(
    type: String = "",
    number: Int = 0,
    resourceList: List<Any>
) : Serializable {
    var functionCode = type
    var count = number
    var imageList = resourceList
    /**
     * Both derived fields are resolved once at construction, so reassigning functionCode later
     * leaves the name and icon unchanged.
     */
    var functionName = PermissionFunctionCode.convertFunctionName(functionCode)
    @DrawableRes
    var functionResId = PermissionFunctionCode.convertResId(functionCode)
}
