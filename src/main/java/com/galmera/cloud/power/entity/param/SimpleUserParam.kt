/*
 * Simple user request type declaring no fields beyond BaseParamsInfo.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class SimpleUserParam : BaseParamsInfo
