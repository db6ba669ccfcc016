/*
 * A Serializable pair of a nullable description and a nullable value.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class EmployeeNum(val desc: String?, val value: String?):Serializable
