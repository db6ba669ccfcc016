/*
 * Holds an enterprise's profile fields as mutable nullable properties; the name, logo, first
 * industry type and employee number fields start as empty strings, and the others start as null.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

class EnterpriseInfoBean {

    var id: Long? = null
    var enterpriseName: String? = ""
    var enterpriseLogo: String? = ""
    var industryType1: String? = ""
    var industryType2: String? = null
    var listArea: String? = null
    var listType: String? = null
    var employeeNumberMax: String? = ""
    var employeeNumberMix: String? = ""
}
