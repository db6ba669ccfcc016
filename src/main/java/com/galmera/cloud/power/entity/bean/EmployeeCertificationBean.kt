/*
 * Holds one employee certification record for a multi-type list adapter, and is Serializable so it
 * can be passed whole; isChecked is its only mutable field.
 */
package com.galmera.cloud.power.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 *
 * @Description:     雇佣人员
 */
class EmployeeCertificationBean(var isChecked: Boolean = false,val checkState: Int, val checkStateDesc: String, val enterpriseId: String, val headPhoto: String, val id: Long, val mobile: String, val operatingTime: Long, val operatingTimeDesc: String,
                                val realName: String, val userId: String, val userPosition: String) :
        MultiItemEntity, Serializable {
    companion object {
        val TYPE_ONE: Int = 0
        var TYPE_TWO: Int = 1
            private set
    }

    /**
     * Returns TYPE_ONE whatever the checkState, so the adapter gives every record the same item
     * type.
     */
    override fun getItemType(): Int {
        return TYPE_ONE
    }


    /**
     * 判断是否可以撤销
     */
    // Any checkState other than 0 gives false.
    val isCancel: Boolean
        get() = this.checkState == 0


}
