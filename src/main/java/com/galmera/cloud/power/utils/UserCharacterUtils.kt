/*
 * Derives the current user's role string from the first entry of the token's role list and falls
 * back to VISITOR when there is no entry.
 */
package com.galmera.cloud.power.utils

import com.galmera.cloud.power.biz.token.TokenHelper

object UserCharacterUtils {

    @Deprecated("判断角色不准确")
    fun getUserCharacter(): String {
        val tokenInfo = TokenHelper.getTokenInfo()
        return if (tokenInfo?.roleList.isNullOrEmpty().not()) {
            // Takes the last dash-separated segment, so X-STAFF gives STAFF.
            tokenInfo?.roleList?.get(0)?.split("-")?.let {
                it[it.size-1]
            } ?: "VISITOR"
        } else {
            "VISITOR"
        }
    }

    fun getUserDetailedCharacter(): String {
        val roleList = TokenHelper.getTokenInfo()?.roleList
        return when {
            roleList.isNullOrEmpty() -> "VISITOR"
            // The INVALID checks must come first because those role names also contain ADMIN or
            // STAFF.
            roleList[0].contains("INVALID-ADMIN") -> "INVALID-ADMIN"
            roleList[0].contains("INVALID-STAFF") -> "INVALID-STAFF"
            roleList[0].contains("ADMIN") -> "ADMIN"
            roleList[0].contains("STAFF") -> "STAFF"
            else -> "VISITOR"
        }
    }
}
