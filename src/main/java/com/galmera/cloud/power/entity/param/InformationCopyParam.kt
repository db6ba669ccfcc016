/*
 * Holds a single integer projectId, which defaults to 53 when omitted.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class InformationCopyParam(var projectId: Int = 53) : BaseParamsInfo
