package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//更新或新建项目
class EnterpriseInfoProjectParam(
        var enterpriseId: String="",
        var enterpriseProductComment: String="",
        var enterpriseProductName: String="",
        var id: Long?=null
): BaseParamsInfo {
}
