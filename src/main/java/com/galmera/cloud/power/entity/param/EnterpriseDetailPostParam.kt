package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//提交所留信息
class EnterpriseDetailPostParam(
    var projectId:String,
    var enterpriseId:String,
    var name:String,
    var tel:String,
    var message:String):BaseParamsInfo {

}
