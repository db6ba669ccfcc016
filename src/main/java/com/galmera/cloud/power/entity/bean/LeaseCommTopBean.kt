/*
 * Subclass of BaseLeaseBean adding a numeric id and label name; Serializable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class LeaseCommTopBean(
	val id: Long,
	val labelName: String
) : BaseLeaseBean(), Serializable
