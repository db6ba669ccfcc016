package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//企业信息初始化
class EnterpriseInformationMainParam(
        var enterpriseId:String="23"
):BaseParamsInfo{
}
