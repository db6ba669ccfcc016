/*
 * Bundles eight non-null string properties into an immutable Serializable data class, so every one
 * must be supplied at construction.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class SimplePersonUserBean(

    val workerId: String,
    val orgCode: String,
    val templateCode: String,
    val empNo: String,
    val accessToken: String,
    val wxName: String,
    val orgId: String,
    val wxPhone: String

) : Serializable
