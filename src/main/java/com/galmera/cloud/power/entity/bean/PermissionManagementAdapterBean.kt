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
    var functionCode: String = "",
    var count: Int = 0,
    var imageList: List<Any>
) : Serializable {
    /**
     * Both values are worked out once at construction, so later changes to functionCode do not
     * update functionName or functionResId.
     */
    var functionName = PermissionFunctionCode.convertFunctionName(functionCode)
    @DrawableRes
    var functionResId = PermissionFunctionCode.convertResId(functionCode)
}
