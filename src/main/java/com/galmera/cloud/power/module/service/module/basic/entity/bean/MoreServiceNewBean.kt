/*
 * Groups a list of services under one title as a BaseParamsInfo, with both values nullable.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

class MoreServiceNewBean(
        var title: String? = null,
        var commonServiceList: MutableList<MoreServiceBean>? = null
) : BaseParamsInfo
