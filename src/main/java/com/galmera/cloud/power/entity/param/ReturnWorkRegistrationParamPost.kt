package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description:复工登记POST
 */

class ReturnWorkRegistrationParamPost : BaseParamsInfo {

    // 复工人数
    var resumptionNumber: String? = null
    // 复工日期
    var resumptionDate: String? = null
    // 员工数目
    var employeesNumber: String? = null
    // 是否需要就餐
    var diningStatus: Int? = null
    // 是否需要班车
    var busStatus: Int? = null
    // 备注
    var remark: String? = null
    // 责任人
    var responsibleName: String? = null
    // 责任人电话
    var responsiblePhone: String? = null
    // 物资附件集合
    var suppliesAttachments: List<ReturnWorkPostPhotoParam>? = null
    // 复工附件集合
    var resumptionAttachments: List<ReturnWorkPostPhotoParam>? = null
    // projectId
    var projectId: String? = null
}
