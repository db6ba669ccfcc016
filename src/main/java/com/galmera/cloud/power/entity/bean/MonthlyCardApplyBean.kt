package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * -----------------------------------------------------------------
 * @Description:我要办卡实体类
 * -----------------------------------------------------------------
 */
class MonthlyCardApplyBean(var parkingLogList:ArrayList<ParkingLotBean>? = null):Serializable {
}
