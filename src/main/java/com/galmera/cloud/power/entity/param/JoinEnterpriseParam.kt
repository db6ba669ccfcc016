/*
 * Holds enterprise ID, real name, mobile and position as mutable strings, each defaulting to
 * empty.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class JoinEnterpriseParam(
    var enterpriseId: String = "", // 企业Id
    var realName: String = "", // 真实姓名
    var mobile: String = "", //手机号
    var userPosition: String = "" //职位名称
) : BaseParamsInfo
