package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * -----------------------------------------------------------------
 * @Description:月卡电子协议
 * -----------------------------------------------------------------
 */
class MonthlyCardElectronicAgreementBean : Serializable {
}
