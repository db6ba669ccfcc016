/*
 * Holds collection request fields; projectId defaults to TokenHelper.getProjectId(), evaluated at
 * each construction.
 */
package com.galmera.cloud.power.entity.param

import com.galmera.cloud.power.biz.token.TokenHelper

class ActivityNewsCollectionParam(var type: Int, var operaType: Int, var projectId: String? = TokenHelper.getProjectId(), var resourceId: Long = 0, var collectionId: Long = 0)
