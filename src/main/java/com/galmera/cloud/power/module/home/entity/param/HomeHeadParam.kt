/*
 * A null projectId makes HomeHeadPresenter fall back to TokenHelper.projectId.
 */
package com.galmera.cloud.power.module.home.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 首页数据参数：为空时使用已保存的园区
 */
class HomeHeadParam : BaseParamsInfo {
    var projectId: String? = null
}
