/*
 * Serializable paged result: a record list that is read-only from outside, plus nullable paging
 * counters that default to zero.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class VisitorRecordBean : Serializable {
    var data: List<PersonalVisitorInviteRecordBean>? = null
        private set
    val size: Int? = 0
    val index: Int? = 0
    val total: Int? = 0
    val totalRecord: Int? = 0
}
