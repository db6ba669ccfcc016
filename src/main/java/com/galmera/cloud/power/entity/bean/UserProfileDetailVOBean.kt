/*
 * Holds one user's profile together with that user's login account, staff record and enterprise
 * details as a tree of plain mutable objects. Every property is a settable var with a default, so
 * an instance can be created empty and filled field by field. The outer class and all three nested
 * classes implement Serializable, which lets the whole tree be serialized as one object graph.
 * Fields typed Any? accept a value of any type, so callers must check the type before using one.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class UserProfileDetailVOBean : Serializable {
    var id: Long = 0
    var userId = 0
    var nickname: String? = null
    var signature: String? = null
    var gender: String? = null
    var birthday: String? = null
    var hobby: String? = null
    var occupation: String? = null
    var age = 0
    var deleteFlag = 0
    var displayOrder = 0
    var creator: Any? = null
    var createTime: Any? = null
    var modifier: Any? = null
    var modifyTime: Any? = null
    var remark: Any? = null
    /**
     * The three nested objects start as null and stay null until they are assigned.
     */
    var uaaUser: UaaUserBean? = null
    var enterpriseStaffRecord: EnterpriseStaffRecordBean? = null
    var enterpriseInfo: EnterpriseInfoBean? = null

    class UaaUserBean : Serializable {
        var id = 0
        var realName: String? = null
        var loginName: String? = null
        var password: Any? = null
        var status = 0
        var managerType = 0
        var companyId = 0
        var managerNo: String? = null
        var headPhoto: String? = null
        var mobile: String? = null
        var lastLoginTime: Long = 0
        var lastLoginIp: Any? = null
        var createTime: Long = 0
        var creator: String? = null
        var imToken: Any? = null
        var gender = 0
        var performId: Any? = null
        var identityno: Any? = null
        var email: String? = null
    }

    class EnterpriseStaffRecordBean : Serializable {
        var id: Long = 0
        var enterpriseId: Long = 0
        var isUseable: Int? = null
        var userId = 0
        var userPosition: String? = null
        var userHobby: Any? = null
        var userSignature: String? = null
        var isSuperManager = 0
        /**
         * Defaults to -1 rather than 0, so a record whose state was never set reads -1.
         */
        var checkState = -1
        var waitAuditTime: Long = 0
        var nopassReason: Any? = null
        var auditYesTime: Long = 0
        var auditNoTime: Long = 0
        var removeTime: Long = 0
        var removeReason: Any? = null
        var creator: Any? = null
        var createTime: Long = 0
        var modifier: Any? = null
        var modifyTime: Any? = null
        var remark: Any? = null
    }

    class EnterpriseInfoBean : Serializable {
        var id: Long = 0
        var projectId = 0
        var projectName: String? = null
        var subProjectId: Any? = null
        var projectStage: Any? = null
        var projectStageName: Any? = null
        var buildingId: Any? = null
        var buildingName: Any? = null
        var floorId: Any? = null
        var floorName: Any? = null
        var roomId: Any? = null
        var roomCode: Any? = null
        var customerId = 0
        var companyId = 0
        var enterpriseName: String? = null
        var enterpriseLogo: String? = null
        var employeeNumberMix = 0
        var employeeNumberMax = 0
        var listType: String? = null
        var listArea: Any? = null
        var enterTime: Long = 0
        var industryType1: String? = null
        var industryType2: Any? = null
        var industryType3: Any? = null
        var industryType4: Any? = null
        var enterpriseComment: String? = null
        var enterpriseDemand: String? = null
        var enterpriseSupply: String? = null
        var enterprisePhone: String? = null
        var enterpriseEmail: String? = null
        var websiteUrl: String? = null
        var industryClassification: String? = null
        var address: Any? = null
        var deleteFlag = 0
        var displayOrder = 0
        var isShow = 0
        var first_show_time: Long = 0
        /**
         * A property whose name starts with "is" would get a JVM getter named isUseable(), which
         * has the same signature as the isUseable() function below; renaming the getter to
         * getIsUseable avoids that clash, and Kotlin code still reads the property by its own
         * name.
         */
        @get:JvmName("getIsUseable")
        var isUseable: Int? = 1

        /**
         * Returns the property's current value, which may be null.
         */
        fun isUseable() = isUseable
        var creator: Any? = null
        var createTime: Any? = null
        var modifier: Any? = null
        var modifyTime: Any? = null
        var remark: Any? = null
        /**
         * Nullable, but starts at 0 rather than null.
         */
        var residenceDays: Int? = 0

        companion object {
            /**
             * Equal to the default value of isUseable above.
             */
            const val ENTERPRISE_AVAILABLE_STATE = 1
        }
    }
}
