/*
 * Describes an employee in a selectable permission list, with a derived manager flag and a check
 * state.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ClosePermissionBean(
    var id: Int = 0,//员工ID
    var realName: String? = null,
    var headPhoto: String? = null,//头像
    var mobile: String? = null,//手机号
    var userPosition: String? = null,//员工角色
    /*是否为超级管理员   0：是   1和null：否*/
    var isSuperManager: Int? = 1,
    var functionCode: String? = null//功能代码
) : Serializable {
    /**
     * Computed once on first read, so later changes to isSuperManager do not update it; 1 or null
     * give false.
     */
    val isManager: Boolean by lazy {
        isSuperManager == 0
    }
    /**
     * Not a constructor parameter, so every instance starts unchecked.
     */
    var isCheck: Boolean = false
}
