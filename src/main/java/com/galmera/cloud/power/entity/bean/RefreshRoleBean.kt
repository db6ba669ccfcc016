package com.galmera.cloud.power.entity.bean

/**
 * 刷新角色数据
 */
class RefreshRoleBean
