/*
 * Holds paging query fields as strings; only status lacks a default value.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BackRecordParam( val projectId: String = "0", val pageNo: String = "1",  var status: String, val id: String? = "") : BaseParamsInfo
