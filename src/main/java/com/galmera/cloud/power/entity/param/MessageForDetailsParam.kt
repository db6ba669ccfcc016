/*
 * Request parameters holding a single optional id, null until the caller sets it.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MessageForDetailsParam(var id: String? = null) : BaseParamsInfo
