/*
 * An immutable, serializable pair of a description and a value string, equal when both match.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class Types(
    val desc: String,
    val value: String
) : Serializable
