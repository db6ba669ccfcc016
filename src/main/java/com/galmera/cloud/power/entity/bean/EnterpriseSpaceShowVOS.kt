/*
 * An immutable, serializable room record whose equals, hashCode and copy come from its constructor
 * values.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * The lease dates, area and roomId have no defaults and must always be passed, while the text
 * fields default to null. Lease end comes before lease start, so positional arguments must follow
 * that order.
 */
data class EnterpriseSpaceShowVOS(val buildingName: String? = null,
                                  val floorName: String? = null,
                                  //租赁结束时间
                                  val leaseEndDate: Long,
                                  //租赁开始时间
                                  val leaseStartDate: Long,
                                  val projectName: String? = null,
                                  val roomArchitectureArea: Double,
                                  val roomCode: String? = null,
                                  val roomId: Int,
                                  val roomImg: String? = null) : Serializable
