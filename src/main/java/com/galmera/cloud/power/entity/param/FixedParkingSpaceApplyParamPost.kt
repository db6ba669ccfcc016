/*
 * A BaseParamsInfo implementation that declares no properties of its own.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class FixedParkingSpaceApplyParamPost(

) : BaseParamsInfo
