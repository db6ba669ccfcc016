/*
 * Serializable holder for one tenement bill, with a date range, push date, usage cost and bill
 * name.
 */
package com.galmera.cloud.powerl.entity.bean

import java.io.Serializable

class ChnstoneTenementBean() : Serializable{

    //终止日期
    var endDate: String? = ""

    //起始日期
    var startDate: String? = ""

    //推送时间
    var pushDate: String? = ""

    //使用费用
    var usageCost: Double? = 0.0

    //账单名称
    var receiveName: String? = ""

}
