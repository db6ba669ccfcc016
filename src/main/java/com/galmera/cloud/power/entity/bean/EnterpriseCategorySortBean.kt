package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * order is a constructor property, so it takes part in equals and hashCode.
 */
data class EnterpriseCategorySortBean(val id:Long,val nameId: Long?=null, val name: String?=null, val parentId: Long?=null
                                      ,val parentName: String?=null,var order:Int=0):ITag, Serializable {
    // The tag always mirrors the name; assignments are ignored
    override var tag: String
        get() = name?:"空"
        set(value) {}
}
