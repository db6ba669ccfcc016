package com.galmera.cloud.power.entity.event

/**
 * @description：更新首页
 */
class UpdateHomePageEvent {
}
