/*
 * Carries one user's identity, organisation and access-token fields as an immutable serializable
 * value.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * All eight fields are non-null Strings, so every one must be supplied.
 */
data class SimpleUserBean(
        val workerId: String,
        val orgCode: String,
        val templateCode: String,
        val empNo: String,
        val accessToken: String,
        val wxName: String,
        val orgId: String,
        val wxPhone: String
) : Serializable
