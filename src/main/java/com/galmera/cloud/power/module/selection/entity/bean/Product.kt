/*
 * A Serializable product summary whose numeric fields default to 0 and string fields to null, so
 * it can be built with no arguments.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

data class Product(
    val businessType: Int = 0,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val id: Int = 0,
    val mainImg: String? = null,
    val productName: String? = null,
    val shopId: Int = 0
): Serializable
