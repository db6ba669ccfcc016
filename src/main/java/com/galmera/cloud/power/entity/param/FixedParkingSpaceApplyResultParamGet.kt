/*
 * Declares no properties; callers pass it only as a BaseParamsInfo value.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class FixedParkingSpaceApplyResultParamGet(

) : BaseParamsInfo
