package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 当前用户功能菜单
 *
 * @desc PermissionFunctionBean
 */
class PermissionFunctionBean(
        var functionId: Int = 0,
        var parentFunctionId: Int = 0,
        var functionCode: String? = null,
        var functionName: String? = null,
        var moduleCode: String? = null,
        var functionIcon: String? = null,
        var functionLevel: Int = 0,
        var login: String? = null,
        var functionSequence: Int = 0,
        var children: List<PermissionFunctionBean>? = null) : Serializable
