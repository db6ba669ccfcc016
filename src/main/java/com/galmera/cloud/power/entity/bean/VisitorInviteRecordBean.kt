/*
 * Visitor invite record item for an indexed list: index and isStart feed the hover-index
 * interface, and a secondary constructor builds date-grouped items from a display date and head
 * flag.
 */
package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.hover_index.IHoverIndexModel

import java.io.Serializable

class VisitorInviteRecordBean(
    var name: String,
    var index: String,
    var isStart: Boolean = false,
    var state: Int = 0//状态 0 未开始 1 远程授权中 2待审核 3成功 4 失败 5过期
) :IHoverIndexModel, Serializable {
    /** 按日期分组的记录：dateDisplay 为分组日期，hasDividerHead 标记组内首条 */
    constructor(name: String, dateDisplay: String, count: Int = 0, hasDividerHead: Boolean) : this(name, dateDisplay, hasDividerHead) {
        // Runs after count's initializer has set it to 0, so the value passed in is the one kept.
        this.count = count
    }

    var count: Int = 0

    override fun isHeadStart(): Boolean {
        return isStart
    }

    override fun getIndexString(): String {
        return index
    }
}
