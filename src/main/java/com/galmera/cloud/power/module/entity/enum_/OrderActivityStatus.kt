/*
 * Maps each order activity state to an integer status code and a Chinese display text.
 */
package com.galmera.cloud.power.module.entity.enum_

enum class OrderActivityStatus(val status: Int, val desc: String) {
    /**
     * 代码描述：0 待开始 1 进行中 2 已结束 3 已下架
     */
    ACTIVITY_NO_START(0, "待开始"),
    ACTIVITY_PROCESSING(1, "进行中"),
    ACTIVITY_END(2, "已结束"),
    ACTIVITY_OBTAINED(3, "已下架");
}
