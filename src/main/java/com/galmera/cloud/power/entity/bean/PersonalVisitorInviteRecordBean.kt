package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *  访客信息
 */
class PersonalVisitorInviteRecordBean(
                                      val id: Int? = 0,/*ID*/
                                      val visitorName: String? = null,/*姓名*/
                                      val visitState: Int = 0,/*访问状态*/
                                      val visitDate: Long = 0L,/*预约时间*/
                                      val alreadyVisitDate: Long = 0L/*访问时间*/
) : Serializable
