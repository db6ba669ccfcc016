/*
 * Serializable data class pairing a label's numeric id with its name.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class Label(
    val labelId: Long,
    val labelName: String,
) : Serializable
