package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *@智慧车位页面总实体类
 */
class ParkingHomeBean : Serializable {
}
