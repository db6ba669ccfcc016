package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//员工认证审核
class EmployeeCertificationPostParam(
        var checkFlag:Boolean,
        var ids:List<Long>,
        var nopassReason:String
): BaseParamsInfo {
}
