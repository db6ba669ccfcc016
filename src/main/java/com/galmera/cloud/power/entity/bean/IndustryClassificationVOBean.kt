/*
 * Immutable serializable pair of two strings, a name and a priName.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class IndustryClassificationVOBean(
    val name: String,
    val priName: String
) : Serializable
