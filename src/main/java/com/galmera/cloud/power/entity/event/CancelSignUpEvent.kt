package com.galmera.cloud.power.entity.event

/**
 * @description：报名取消事件
 */
class CancelSignUpEvent {
}
