/*
 * Holds type, operation and resource ids, with a non-null projectId defaulting to
 * TokenHelper.getProjectId() at each construction.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper

class CollectionsInformationParam(var type: Int, var operaType: Int, var projectId: String = TokenHelper.getProjectId(), var resourceId: Long = 0, var collectionId: Long = 0) : BaseParamsInfo
