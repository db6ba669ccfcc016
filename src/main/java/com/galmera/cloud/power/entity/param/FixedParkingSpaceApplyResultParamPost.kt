/*
 * An empty-bodied BaseParamsInfo class with a no-argument primary constructor.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class FixedParkingSpaceApplyResultParamPost(

) : BaseParamsInfo
