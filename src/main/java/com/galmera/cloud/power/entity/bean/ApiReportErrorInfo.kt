/*
 * Mutable holder grouping url, code, error and mobile strings for one report.
 */
package com.galmera.cloud.power.entity.bean

data class ApiReportErrorInfo(
    var url:String,
    var code:String,
    var error:String,
    var mobile:String
)
