/*
 * Holds one resource record with its project, manager contact, rental prices per hour, day and
 * month, reservation start and end values, size, images and descriptions. Every property has a
 * default, so an instance can be built with no arguments, and Serializable lets it go wherever
 * Java serialization is used.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Only type is mutable. It starts as "1", and because it is a constructor property, changing it
 * also changes equals and hashCode. Serializing an instance also requires the Attachments and
 * LabelTag elements held in the two lists to be serializable.
 */
data class PublicResourceBean(
    val address: String = "",
    val attachmentsList: List<Attachments> = listOf(),
    val companyId: Int = 0,
    val createTime: Long = 0,
    val id: Long = 0,
    val labelList: List<LabelTag> = listOf(),
    val managerName: String = "",
    val managerNo: String = "",
    val managerTelephone: String = "",
    val maxNumber: Int = 0,
    val priceType: String = "",
    val projectId: Int = 0,
    val projectName: String = "",
    val rentPricePerDay: Double = 0.0,
    val rentPricePerHour: Double = 0.0,
    val rentPricePerMonth: Double = 0.0,
    val reserveEndTime: Int = 0,
    val reserveStartTime: Int = 0,
    val resourceArea: Double = 0.0,
    val resourceCode: String = "",
    val resourceComment: String = "",
    val resourceImg: String = "",
    val resourceLength: String = "",
    val resourceWidth: String = "",
    val resourceName: String = "",
    val resourceSpecification: String = "",
    val distance:Double = 0.0,
    val projectCode:String = "",
    val projectImg: String = "",
    val resourceNum: Int = 0,
    val otherDescription: String = "",
    var type:String = "1"
): Serializable
