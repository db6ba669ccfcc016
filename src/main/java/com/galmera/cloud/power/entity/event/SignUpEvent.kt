package com.galmera.cloud.power.entity.event

/**
 * @description：报名的时候关闭页面
 */
class SignUpEvent {
}
