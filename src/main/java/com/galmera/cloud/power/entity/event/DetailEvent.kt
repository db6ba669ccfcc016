/*
 * Deprecated serializable event holding only an Int collected flag, accessed through isCollected()
 * and setCollected().
 */
package com.galmera.cloud.power.entity.event

import java.io.Serializable

/**
 * 详情收藏事件
 */
@Deprecated("已用CollectionEvent代替因为多个模块需要")
class DetailEvent constructor(private var isCollected: Int) : Serializable {

    fun isCollected(): Int {
        return isCollected
    }

    fun setCollected(isCollected: Int) {
        this.isCollected = isCollected
    }
}
