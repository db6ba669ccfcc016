package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *@我的停车申请页面实体类
 */
class ParkingApplicationDetailsBean :Serializable{
}
