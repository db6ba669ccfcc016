package com.galmera.cloud.power.entity.event

/**
 * @description：重置密码事件
 */
class ResetPasswordEvent {
}
