/*
 * Serializable sign-up form holding its id, its name and its form fields.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class ActivitiesSignUpFormBean(
    val activityFormFieldAppVOS: List<ActivityFormFieldBean>,
    val formName: String,
    val id: Int
) : Serializable
