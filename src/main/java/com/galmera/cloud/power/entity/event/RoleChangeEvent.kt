package com.galmera.cloud.power.entity.event

/**
 * @description：角色组发生改变
 */
class RoleChangeEvent {
}
