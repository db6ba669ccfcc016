/*
 * Moves a timestamp lying exactly at 00:00:00 back 1000 ms, reading the time from after the first
 * space of DateUtils.FORMAT_3 output.
 */
package com.galmera.cloud.power.module.service.module.utils

import com.td.framework.utils.DateUtils

/**
 * 处理时间，如果是结束的天时，就是23:59:59
 */
fun Long.handlerTime(): Long {
    val time = DateUtils.getTimeString(
        this,
        DateUtils.FORMAT_3
    ).split(" ")[1] == "00:00:00"

    return if (time) {
        this - 1000
    } else {
        this
    }
}
