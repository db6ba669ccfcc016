/*
 * Serializable event with an Int collected flag, read and written through isCollected() and
 * setCollected(), plus the current page.
 */
package com.galmera.cloud.power.entity.event

import java.io.Serializable

/**
 * @description：通知收藏状态发生改变
 */
class CollectionEvent constructor(private var isCollected: Int, var curPage: Int) : Serializable {

    fun isCollected(): Int {
        return isCollected
    }

    fun setCollected(isCollected: Int) {
        this.isCollected = isCollected
    }
}
