/*
 * Carries the fields of one health report; HealthReportPresenter serializes all of them to JSON
 * and overwrites projectId with the current project before sending, so callers need not set it.
 */
package com.galmera.cloud.power.module.service.module.health.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class HealthReportParamPost : BaseParamsInfo {
    var projectId: String? = null
    var isolationDate: String? = null
    var resumptionDate: String? = null
    var contactStatus: Int = 0          //接触者身份
    var leaveStatus: Int = 0
    var journeyDate: String? = null
    var journeyCity: String? = null
    var journeyPlane: String? = null    //飞机
    var journeyRailway: String? = null  //火车
    var journeyBus: String? = null      //汽车
    var journeyOther: String? = null    //其他
    var symptomsList : String? = null    //身体症状
}
