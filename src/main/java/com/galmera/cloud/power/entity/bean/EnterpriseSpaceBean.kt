/*
 * Pairs a list of space entries with a required room total.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class EnterpriseSpaceBean(
    val enterpriseSpaceShowVOS: MutableList<EnterpriseSpaceShowVOS> = mutableListOf(),
    val totalRoom: Int
) : Serializable
