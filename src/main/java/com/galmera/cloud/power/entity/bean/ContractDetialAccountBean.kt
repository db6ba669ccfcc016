package com.galmera.cloud.power.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

//待入账信息实体类
class ContractDetialAccountBean(

        var id: Int = 0,//账单ID
        var peroidNumber: Int = 0,//账单期数
        var receivableRent: Double = 0.0,//租金
        var receivablePropertyFee: Double = 0.0,//物业费
        var receivableTotalAmount: Double = 0.0,//合计金额
        var peroidStartDate: Long = 0L,//账期开始时间
        var peroidEndDate: Long = 0L,//账期结束时间
        var payEndDate: Long = 0L,//到期日
        var preInvoiceDate: Long = 0L//预开票时间
) : BaseParamsInfo
