/*
 * Holds one personal user's information as plain mutable properties with no logic of its own,
 * nested three levels deep: this class points to a UserProfileDetailVOBean, which points to a
 * UaaUserBean. All three classes implement Serializable, so the whole tree can be serialized
 * together. Other code fills and reads these fields.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *  个人用户信息
 */
class PersonalInformationBean : Serializable {
    /**
     * checkState : 2
     * customerId :
     * enterpriseId :
     * enterpriseName :
     * isUseable : 1
     * userProfileDetailVO : 见 UserProfileDetailVOBean
     */
    var checkState: String? = null
    /**
     * These identifiers stay null until assigned, and nothing here checks or converts them, so
     * readers must handle null.
     */
    var customerId: String? = null
    var enterpriseId: String? = null
    var enterpriseName: String? = null
    var isUseable: String? = null
    /**
     * Java serialization of this object also writes this profile and its UaaUserBean, since both
     * are Serializable.
     */
    var userProfileDetailVO: UserProfileDetailVOBean? = null

    /**
     * This is a nested class, not an inner one, so instances hold no reference to an outer
     * PersonalInformationBean and can be created or serialized alone.
     */
    class UserProfileDetailVOBean : Serializable {
        /**
         * age :
         * birthday :
         * createTime :
         * creator :
         * deleteFlag : 0
         * displayOrder : 0
         * gender :
         * hobby :
         * id :
         * modifier :
         * modifyTime :
         * nickname :
         * occupation :
         * remark :
         * signature :
         * uaaUser : 见 UaaUserBean
         * userId :
         */
        var age: String? = null
        var birthday: String? = null
        /**
         * These Any? fields accept any value, and a stored value that is not Serializable makes
         * serialization of the enclosing object fail.
         */
        var createTime: Any? = null
        var creator: Any? = null
        var deleteFlag = 0
        var displayOrder = 0
        var gender: String? = null
        var hobby: String? = null
        /**
         * id is a Long while userId is an Int, and both default to 0 rather than null.
         */
        var id: Long = 0
        var modifier: Any? = null
        var modifyTime: Any? = null
        var nickname: String? = null
        var occupation: String? = null
        var remark: Any? = null
        var signature: String? = null
        var uaaUser: UaaUserBean? = null
        var userId = 0
    }

    class UaaUserBean : Serializable {
        /**
         * companyId :
         * createTime :
         * creator :
         * email :
         * gender :
         * headPhoto :
         * id :
         * identityno :
         * imToken :
         * lastLoginIp :
         * lastLoginTime :
         * loginName :
         * managerNo :
         * managerType : 0
         * mobile :
         * password :
         * performId :
         * realName :
         * status : 1
         */
        var companyId: Any? = null
        /**
         * Times are Long with a default of 0, so an unset time cannot be told apart from 0.
         */
        var createTime: Long = 0
        var creator: Any? = null
        var email: String? = null
        var gender: Any? = null
        var headPhoto: String? = null
        var id = 0
        var identityno: Any? = null
        var imToken: Any? = null
        var lastLoginIp: Any? = null
        var lastLoginTime: Long = 0
        var loginName: String? = null
        var managerNo: Any? = null
        var managerType = 0
        var mobile: String? = null
        var password: Any? = null
        var performId: String? = null
        var realName: String? = null
        var status = 0
    }
}
