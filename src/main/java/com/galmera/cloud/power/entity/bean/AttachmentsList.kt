/*
 * Serializable holder for one url string; despite the name, it holds no list.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class AttachmentsList(
    val url: String
):Serializable
