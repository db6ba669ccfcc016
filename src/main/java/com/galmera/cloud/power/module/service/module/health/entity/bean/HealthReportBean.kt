/*
 * Holds one health report as mutable properties that all start null, except leaveStatus.
 */
package com.galmera.cloud.power.module.service.module.health.entity.bean

class HealthReportBean {
    var projectId: String? = null
    var journeyPlane: String? = null
    var journeyBus: String? = null
    /**
     * Non-null Int defaulting to 0, unlike the nullable contactStatus below.
     */
    var leaveStatus = 0
    var contactStatus: Int? = null
    var journeyCity: String? = null
    var resumptionDate: String? = null // 返岗时间（没有公司返岗状态时自己到岗时间）
    var symptomsList: String? = null
    var journeyOther: String? = null
    var journeyDate: String? = null
    var isolationDate: String? = null // 隔离开始日期
    var journeyRailway: String? = null
    
}
