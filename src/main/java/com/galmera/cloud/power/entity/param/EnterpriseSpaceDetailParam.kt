/*
 * Holds one required rooId string with no default, so callers must supply it.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterpriseSpaceDetailParam(
    var rooId: String //通知群ID
) : BaseParamsInfo
