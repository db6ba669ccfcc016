package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * -----------------------------------------------------------------
 * @Description:月卡详情
 * -----------------------------------------------------------------
 */
class MonthlyCardDetailsBean : Serializable {
}
