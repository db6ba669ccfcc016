package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * @Package:        com.galmera.cloud.power.entity.bean
 * @Description:     月卡列表
 */
class ParkPayIndexMonthCardApplyDtos (var status: Int = 0,var carNo :String?= null,var chargesUnit : Int = 0 ,var chargesUnitDesc : String? = null,var startDate: String? = null,
                                      var expireDate : String? = null ,var createTime : String? = null):Serializable
