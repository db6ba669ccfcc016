/*
 * Declares user role codes inside UserCharacterType's companion, read as
 * ProviderConstant.UserCharacterType.ROLE_TYPE_ADMIN and the like.
 */
package com.galmera.cloud.power.global

interface ProviderConstant {
    //用户角色类型
    interface UserCharacterType{
        /**
         * The invalid roles hold values such as INVALID-ADMIN, which contain the plain ADMIN and
         * STAFF codes, so only exact comparison tells them apart.
         */
        companion object{
            //管理员
            const val ROLE_TYPE_ADMIN = "ADMIN"
            //普通人员
            const val ROLE_TYPE_STAFF = "STAFF"
            //访客
            const val ROLE_TYPE_VISITOR = "VISITOR"
            //无效管理员
            const val ROLE_TYPE_INVALID_ADMIN = "INVALID-ADMIN"
            //无效普通人员
            const val ROLE_TYPE_INVALID_STAFF = "INVALID-STAFF"

            //企业管理员
            const val ENTERPRISE_ADMINISTRATOR = "YD-DL-IBM-ADMIN"
            //企业员工
            const val ENTERPRISE_STAFF = "YD-DL-IBM-STAFF"
            //企业访客
            const val ENTERPRISE_VISITOR = "YD-DL-VISITOR"
        }
    }
}
