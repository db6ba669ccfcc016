/*
 * Lets an item give its group's index text and mark itself as a group's first item; by default
 * nothing is marked.
 */
package com.galmera.cloud.hover_index

/**
 * 数据模型，只有继承[IHoverIndexModel]的模型才能被[HoverIndexDecoration]使用
 *
 */
interface IHoverIndexModel {
    /**
     * @return 当前item的索引值，相同的索引将会被归在一组
     */
    fun getIndexString(): String {
        return ""
    }

    /**
     * @return 当前item是否为一组的第一项，是则在其上方绘制索引头部
     */
    fun isHeadStart(): Boolean {
        return false
    }
}
