/*
 * Reminder request parameters, defaulting to requestType 1 and an empty message type.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

data class ServicesToRemindParam(
  var requestType: Int = 1,
  var appMessageType: String = ""
) : BaseParamsInfo
