package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * @Package:        com.galmera.cloud.power.entity.bean
 * @Description:    停车位申请记录实体类
 */
class ParkingSpaceApplyRecordBean:Serializable {
}
