package com.galmera.cloud.power.entity.event

/**
 * @description：权限发生改变
 */
class PermissionChangeEvent {
}
