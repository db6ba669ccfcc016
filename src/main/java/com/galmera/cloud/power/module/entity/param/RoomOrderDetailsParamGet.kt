/*
 * Declares no fields of its own and only implements BaseParamsInfo.
 */
package com.galmera.cloud.power.module.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class RoomOrderDetailsParamGet : BaseParamsInfo
