/*
 * An immutable, serializable feedback record in which all five values are required and non-null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class FeedbackBean(val id: String, val name: String, val order: Int, val projectId: Int, val status: Int) : Serializable
