package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//员工认证初始化
class EmployeeCertificationParam(
    var enterpriseId:String = "23"
): BaseParamsInfo {
}
