package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * -----------------------------------------------------------------
 * @Description:我的月卡bean
 * -----------------------------------------------------------------
 */
class MyMonthlyCardBean(var carNo: String? = null, var expireDate: String? = null, var  leftDayAmount: Int = 0,
                        var  leftMonthAmount: Int = 0, var userCompanyName: String? = null, var userName: String? = null) : Serializable {

    /**
     * 月卡是否即将到期
     */
    val dueAtOnce: Boolean get() = ( leftDayAmount in 1..6)
}
