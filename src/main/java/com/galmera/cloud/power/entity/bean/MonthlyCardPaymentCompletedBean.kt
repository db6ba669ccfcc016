package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * -----------------------------------------------------------------
 * @Description:月卡缴费完成
 * -----------------------------------------------------------------
 */
class MonthlyCardPaymentCompletedBean : Serializable {
}
