/*
 * An empty BaseParamsInfo that carries no fields of its own.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MoreServiceNewParamGet : BaseParamsInfo
