/*
 * Serializable holder for a nullable list of permitted module tag strings.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class PersonalPermissionBean(
    var allowShowModule: List<String>? = null //接口返回的允许显示的模块标签
) : Serializable
