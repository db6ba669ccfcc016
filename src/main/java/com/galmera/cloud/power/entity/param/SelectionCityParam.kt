/*
 * Carries station selection filters and paging; if no projectId is passed,
 * TokenHelper.getProjectId() is called at construction, and the other filters default to null.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper

class SelectionCityParam(
  var projectId: String = TokenHelper.getProjectId(), // 项目ID
  var priceOrder: String? = null,// 根据月租金排序，升序：asc 降序：desc
  var useType: String? = null, // 场站用途，多选时,逗号","分隔，包括（货运、充电、停车、代客）
  var stationRange: String? = null, // 场站范围；全部：“”；自有：own；合作：partner
  var areaRange: String? = null, // 区域范围全部：“”；园区内：park；园区外：potential
  var pageNo: Int = 1,
  var pageSize: Int = 20
) : BaseParamsInfo
