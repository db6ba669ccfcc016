/*
 * Empty parameter object; StrictSelectionPresenter ignores it and uses TokenHelper.projectId
 * instead.
 */
package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class StrictSelectionParam : BaseParamsInfo
