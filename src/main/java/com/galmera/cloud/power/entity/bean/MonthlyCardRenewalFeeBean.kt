package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * -----------------------------------------------------------------
 * @Description:月卡续费
 * -----------------------------------------------------------------
 */
class MonthlyCardRenewalFeeBean : Serializable {
}
