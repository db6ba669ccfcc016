/*
 * Wraps one service id in a BaseParamsInfo parameter object.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

class RecentlyUsedBean(var serviceId: Long) : BaseParamsInfo
