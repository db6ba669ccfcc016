/*
 * Describes one form field, its type, options, default, need flag and regex rule, as a read-only
 * serializable value.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class ActivityFormFieldBean(
    val fieldDefaultValue: String,
    val fieldDesc: String,
    val fieldName: String,
    val fieldOptions: String,
    val fieldType: String,
    val id: Int,
    val isNeed: Int,
    val regexRule: String
) : Serializable
