/*
 * Serializable detail record of a park project; most fields are nullable with null defaults, so
 * only parkingNum, planArchitectureArea, projectId and startTime must be passed.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * projectImg defaults to an empty ArrayList instead of null, so a caller who leaves it out gets an
 * empty list; the comma after enterpriseList is a legal trailing comma.
 */
class ParkDetailBean(
    val capacityRate: String? = null,
	val conditionerFee: String? = null,
    val contact: String? = null,
    val contactPhone: String? = null,
    val developer: String? = null,
    val electricityFee: String? = null,
    val industryCategory: List<String>? = null, //产业分类
    val network: String? = null,
    val otherDescription: String? = null,
    val parkingNum: Int,
    val parkingOnCard: String? = null,
    val planArchitectureArea: Double, //规划建筑面积
    val projectId: Int,
    val projectImg: List<String>? = ArrayList(),
    val projectName: String? = null,
    val propertyCompany: String? = null,
    val propertyFee: String? = null, //物业费用
    val startTime: Long,
    val statisHousing: StatisHousing? = null,
    val street: String? = null, //街道
	val waterFee: String? = null,
	val buildingNum:String?=null,//楼栋
	val enterpriseList:List<EnterpriseBean>?=null,
)  : Serializable{
}
