/*
 * Holds three non-null strings with no defaults, so all three must be given.
 */
package com.galmera.cloud.power.module.selection.entity.bean

data class MerchantInfo(
    val bankCardAccessory: String,
    val businessCardAccessory: String,
    val contact: String
)
