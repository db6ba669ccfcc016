package com.galmera.cloud.custom

import java.io.Serializable

/**
 * 会议室可预订的一天
 * @param date 当天的时间戳（毫秒）
 */
data class DateLimitBean(var date: Long? = null) : Serializable
