package com.galmera.cloud.power.entity.event

/**
 * 退出详情界面的事件
 */
class FinishDetailEvent {
}
