/*
 * Serializable shop record; all parameters default, allowing no-argument construction; text fields
 * may be null.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

data class Shop(val businessType: Int = 0,
                val id: Int = 0,
                val shopAddress: String? = "",
                val shopLogo: String? = "",
                val shopName: String? = "") : Serializable
