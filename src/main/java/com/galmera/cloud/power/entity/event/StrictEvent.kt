package com.galmera.cloud.power.entity.event

/**
 * @desc 通知物业工具列表页面刷新消息实体
 */
class StrictEvent
