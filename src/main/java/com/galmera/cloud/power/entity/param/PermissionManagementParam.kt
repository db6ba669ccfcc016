package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：权限管理参数
 */
class PermissionManagementParam : BaseParamsInfo
