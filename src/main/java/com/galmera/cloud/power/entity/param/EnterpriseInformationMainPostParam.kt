/*
 * Holds editable enterprise details for submission, and every constructor property has a default:
 * mostly empty strings, with employeeNumberMix starting at "0", listType at "1" and isShow at 0.
 * It implements Serializable so an instance can go through Java serialization, and the nullable
 * strings let callers clear a field.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

import java.io.Serializable

//提交修改、更新企业信息
class EnterpriseInformationMainPostParam(
        var employeeNumberMax:String? = "",
        var employeeNumberMix:String? = "0",
        var enterpriseComment:String? = "",
        var enterpriseDemand:String?="",
        var enterpriseEmail:String?="",
        var enterpriseLogo:String? = "",
        var enterpriseName:String? = "",
        var enterprisePhone:String? = "",
        var enterpriseSupply:String? = "",
        var id:String? = "",
        var industryClassificationName:String? = "",
        var industryClassificationPriName:String? = "",
        var isShow:Int=0,
        var listType:String?="1",
        var websiteUrl:String?="")
    :BaseParamsInfo,Serializable{
    /**
     * Aliases isShow; the JvmName keeps this accessor pair from clashing with the setShow(int)
     * setter that isShow already generates.
     */
    var show: Int
        @JvmName("showValue") get() = isShow
        @JvmName("showValue") set(value) { isShow = value }
}
