/*
 * Holds a category's id, image, name and SEO description, all nullable and defaulting to null, and
 * is Serializable.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

data class Category(
    val categoryId:String? = null,
    val categoryImg:String? = null,
    val categoryName:String? = null,
    val seoDescription:String? = null
): Serializable
