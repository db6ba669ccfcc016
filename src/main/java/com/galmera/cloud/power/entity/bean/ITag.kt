/*
 * Declares a mutable string tag that every implementing list item must expose.
 */
package com.galmera.cloud.power.entity.bean

/**
 *
 * @Description: 多布局,列表标记
 *
 */
interface ITag {
    var tag: String
}
