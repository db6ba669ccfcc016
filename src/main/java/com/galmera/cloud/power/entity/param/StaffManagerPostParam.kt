/*
 * Staff request carrying the selected staff ids; the list type allows null entries.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

import java.util.ArrayList

class StaffManagerPostParam(
  var ids: List<String?>//员工id，可多选
) : BaseParamsInfo
