package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 权限管理适配器
 *
 * @desc PermissionManagementBean
 */
class PermissionManagementBean(var adapterBean: MutableList<PermissionManagementAdapterBean>?) : Serializable
