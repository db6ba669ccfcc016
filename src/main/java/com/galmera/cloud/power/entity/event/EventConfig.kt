/*
 * Singleton of string tags for event messages; each tag's value equals its own property name.
 */
package com.galmera.cloud.power.entity.event

object EventConfig {

    /**
     * 筛选标识
     */
    val SCREEN_TAG = "SCREEN_TAG"

    /**
     * 点击列表区域选房转租/ 停车 回传房间|车位标识
     */
    val ROOM_LIST_EVENT = "ROOM_LIST_EVENT"

    /**
     * 地图转租区域列表点击
     */
    val SELECTER_MAP_BOTTOM_ITEM_EVENT = "SELECTER_MAP_BOTTOM_ITEM_EVENT"
}
