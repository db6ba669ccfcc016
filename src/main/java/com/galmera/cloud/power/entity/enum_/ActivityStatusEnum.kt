/*
 * Activity states paired with Int codes 0, 1, 2 and 4 and display labels.
 */
package com.galmera.cloud.power.entity.enum_

/**
 * @description：活动状态
 */
enum class ActivityStatusEnum constructor(val status: Int, val desc: String) {
    ACTIVITY_NO_START(0, "待开始"),
    ACTIVITY_PROCESSING(1, "进行中"), ACTIVITY_END(2, "已结束"), ACTIVITY_OVER(4, "已下架");
}
