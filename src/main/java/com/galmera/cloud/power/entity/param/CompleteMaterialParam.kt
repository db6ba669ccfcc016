/*
 * Collects optional profile fields, all nullable strings, plus a nested UserBean held in uaaUser.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class CompleteMaterialParam : BaseParamsInfo {

    var nickname: String? = null
    var gender: String? = null
    var hobby: String? = null
    var birthday: String? = null
    var signature: String? = null
    var occupation: String? = null
    var uaaUser: UserBean? = null

    /**
     * Also a BaseParamsInfo, holding email, head photo and real name, each nullable.
     */
    class UserBean : BaseParamsInfo {
        var email: String? = null
        var headPhoto: String? = null
        var realName: String? = null
    }
}
