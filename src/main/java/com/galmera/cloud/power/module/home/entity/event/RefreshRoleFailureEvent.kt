package com.galmera.cloud.power.module.home.entity.event

/** 首页接口刷新权限中断异常信息 */
class RefreshRoleFailureEvent constructor(val msg : String)
