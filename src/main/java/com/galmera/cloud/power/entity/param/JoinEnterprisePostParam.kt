/*
 * Carries the same four fields as JoinEnterpriseParam plus hobby, user ID and signature, as seven
 * mutable strings that default to empty.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class JoinEnterprisePostParam(
    var enterpriseId: String = "", //企业Id
    var realName: String = "", //真实姓名
    var mobile: String = "", //电话号码
    var userPosition: String = "", //职位名称
    var userHobby: String = "", // 兴趣爱好
    var userId: String = "", // 用户ID
    var userSignature: String = ""
) : BaseParamsInfo
